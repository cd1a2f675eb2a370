/*
 * Converts a String into a value of type T, one method.
 */
package com.milanix.intellectualpower.net.parse;

public interface StringParser<T> {
    /**
     * 格式化String
     */
    T parse(String s);
}
