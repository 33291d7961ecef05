package com.renlenor.mybuilder.interfaces;

/** Click callbacks that lists and screens hand to their hosts. */
public interface ItemClickListener<T, U, V> {
    /** A click on an item, with the id and position it was made on. */
    void onItemClicked(T item, U id, V position);

    interface OnOneClickListener<T> {
        /** @return whether the click was handled */
        boolean onItemClicked(T item);
    }

    interface OnSimpleClickListener {
        void onClick();
    }

    /** A tap on a value of a list (an email of a person). */
    interface OnClickListener<T> {
        void onItemClick(T item);
    }
}
