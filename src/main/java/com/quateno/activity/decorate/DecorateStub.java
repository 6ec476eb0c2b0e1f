/*
 * Declares an empty class in the decorate package with no members.
 */
package com.quateno.activity.decorate;

public class DecorateStub {
}
