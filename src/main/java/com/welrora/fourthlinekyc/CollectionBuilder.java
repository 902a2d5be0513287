/*
 * addElement forwards to add and returns that builder, so calls can be chained.
 */
package com.welrora.fourthlinekyc;

/**
 * Base of the collection builders: addElement adds through the subclass's add.
 */
abstract class CollectionBuilder<E> {
    abstract CollectionBuilder<E> add(E element);

    CollectionBuilder<E> addElement(E element) {
        return add(element);
    }
}
