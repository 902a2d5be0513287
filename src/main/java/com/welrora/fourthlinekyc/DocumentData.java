/*
 * Keeps the data groups read from a chip in the order given and looks up a group's parsed content
 * by its type. DocumentData stores the list it receives as is, so later changes to that list show
 * through getDataGroups and getData. Each DataGroup pairs a group's id and raw bytes with its type
 * and its content.
 */
package com.welrora.fourthlinekyc;

import java.util.List;

/**
 * What was read from a document chip: each data group's raw bytes and its parsed content.
 */
public final class DocumentData {
   private final List<DataGroup> dataGroups;

   public DocumentData(List<DataGroup> dataGroups) {
      this.dataGroups = dataGroups;
   }

   public final List<DataGroup> getDataGroups() {
      return this.dataGroups;
   }

   /**
    * The parsed content of the first group of that type, or null when none was read.
    */
   public final Object getData(NfcKey.Type type) {
      // A linear scan in list order. When two groups share a type, the earlier one shadows the
      // later, and an empty list returns null.
      for (DataGroup group : this.dataGroups) {
         if (group.getType() == type) {
            return group.getContent();
         }
      }
      return null;
   }

   public static final class DataGroup {
      private final int id;
      private final byte[] data;
      private final NfcKey.Type type;
      /**
       * Typed as Object, so a caller of getData must know which concrete type belongs to each
       * NfcKey.Type and cast to it.
       */
      private final Object content;

      public DataGroup(int id, byte[] data, NfcKey.Type type, Object content) {
         this.id = id;
         this.data = data;
         this.type = type;
         this.content = content;
      }

      public final int getId() {
         return this.id;
      }

      public final byte[] getData() {
         return this.data;
      }

      public final NfcKey.Type getType() {
         return this.type;
      }

      public final Object getContent() {
         return this.content;
      }
   }
}
