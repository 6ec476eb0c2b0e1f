/*
 * Request body carrying a single ring id in a public field.
 */
package com.quateno.bean.ring;

public class HM_RingId {
    public String ringId;
}
