package com.quateno.bean;

/**
 * Item of GET home/category; the code reads none of its fields.
 */
public class TagValueItem {
}
