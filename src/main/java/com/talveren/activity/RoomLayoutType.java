/*
 * Marks the room layout shown: one, two, or more rooms.
 */
package com.talveren.activity;

enum RoomLayoutType
{
	/*用于区分不同房间布局的标识*/
    ONE, TWO, MORE

}
