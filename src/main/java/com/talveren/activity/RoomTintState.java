/*
 * Three constants, EMPTY, GRAY and COLOR, with ordinals 0 to 2.
 */
package com.talveren.activity;

enum RoomTintState {
    EMPTY, GRAY, COLOR
}
