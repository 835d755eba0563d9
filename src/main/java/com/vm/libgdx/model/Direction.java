/*
 * Four directions, left, right, up and down, with no extra data.
 */
package com.vm.libgdx.model;

public enum Direction {
    Left,
    Right,
    Up,
    Down,
}
