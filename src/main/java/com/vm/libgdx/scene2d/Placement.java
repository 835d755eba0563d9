/*
 * Three placement modes, Origin, Center and Custom, stored with position data.
 */
package com.vm.libgdx.scene2d;

public enum Placement {
    Origin      ,
    Center      ,
    Custom      ,
}
