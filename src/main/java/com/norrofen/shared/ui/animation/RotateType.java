/*
 * Names three rotation directions: vertical, horizontal and the z axis.
 */
package com.norrofen.shared.ui.animation;

public enum RotateType {
    VERTICAL, HORIZONTAL, ZAXIS
}
