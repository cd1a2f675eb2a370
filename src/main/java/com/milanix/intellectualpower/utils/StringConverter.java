/*
 * Turns a string into a value of type T, with parsing defined by implementations.
 */
package com.milanix.intellectualpower.utils;

public interface StringConverter<T> {
    T convert(String value);
}
