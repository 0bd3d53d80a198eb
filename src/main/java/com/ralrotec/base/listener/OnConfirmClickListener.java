/*
 * Single-method callback that passes a value of type E when a confirm action is clicked.
 */
package com.ralrotec.base.listener;

public interface OnConfirmClickListener<E> {
    void onConfirmClick(E data);
}
