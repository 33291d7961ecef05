package com.renlenor.mybuilder.interfaces;

/** Click callbacks that lists and screens hand to their hosts. */
public interface ItemClickListener {
    interface OnOneClickListener<T> {
        /** @return whether the click was handled */
        boolean onItemClicked(T item);
    }

    interface OnSimpleClickListener {
        void onClick();
    }
}
