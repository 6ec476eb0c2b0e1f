/*
 * Holds one node of a category tree: an id, a display name and a list of child nodes of the same
 * type. Nesting depth is unbounded, and children stays null until set.
 */
package com.quateno.utils;

import java.util.List;

public class CategoryNode {

    private String id;
    private String name;
    private List<CategoryNode> children;//孩子节点的属性就是自己本身类的属性

    public List<CategoryNode> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setChildren(List<CategoryNode> children) {
        this.children = children;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
