/*
 * A base iterator whose final remove always throws UnsupportedOperationException; subclasses
 * supply hasNext and next.
 */
package com.welrora.fourthlinekyc;

import java.util.Iterator;

public abstract class UnmodifiableIterator<E> implements Iterator<E> {
   protected UnmodifiableIterator() {
   }

   @Override
   @Deprecated
   public final void remove() {
      throw new UnsupportedOperationException();
   }
}
