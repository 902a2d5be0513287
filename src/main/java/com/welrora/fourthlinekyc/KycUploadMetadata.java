/*
 * Describes an identity-check upload as a tree of immutable value objects: a top-level record
 * holds a list of identification documents and one device-metadata record, each document holds its
 * image files and optional chip data, and that chip data holds data groups and an encoded face.
 * Every class stores its constructor arguments by reference, so the lists and Dates passed in are
 * not copied. Each equals compares every field with Objects.equals, each hashCode folds the field
 * hashes with multiplier 31, and each toString prints all fields, recursing into the nested
 * objects.
 */
package com.welrora.fourthlinekyc;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class KycUploadMetadata {

  /**
   * Compared with List.equals, so two uploads match only if their documents are equal and in the
   * same order; null is accepted and hashes to 0.
   */
  private final List<IdentificationDocument> identificationDocuments;
  private final DeviceMetadata deviceMetadata;

  public KycUploadMetadata(
      List<IdentificationDocument> identificationDocuments,
      DeviceMetadata deviceMetadata
  ) {
    this.identificationDocuments = identificationDocuments;
    this.deviceMetadata = deviceMetadata;
  }

  /**
   * One identity document: its type code, number, dates, the image files captured of it and any
   * data read from it, printed in that order by toString.
   */
  public final static class IdentificationDocument {

    public final static class File {

      private final String fileLocation;
      private final String fileType;
      /**
       * Side, latitude and longitude are kept as strings here, unlike the Float coordinates in
       * DeviceMetadata, so equality is textual: "1.0" and "1.00" differ.
       */
      private final String side;
      private final String latitude;
      private final String longitude;

      public File(String fileLocation, String fileType, String side, String latitude, String longitude) {
        this.fileLocation = fileLocation;
        this.fileType = fileType;
        this.side = side;
        this.latitude = latitude;
        this.longitude = longitude;
      }

      @Override
      public boolean equals(Object o) {
        if (this == o) {
          return true;
        }
        if (!(o instanceof File)) {
          return false;
        }
        File other = (File) o;
        return Objects.equals(fileLocation, other.fileLocation)
            && Objects.equals(fileType, other.fileType)
            && Objects.equals(side, other.side)
            && Objects.equals(latitude, other.latitude)
            && Objects.equals(longitude, other.longitude);
      }

      @Override
      public int hashCode() {
        // Each step adds the next field's hash and multiplies by 31; with fileLocation hashing to
        // 1 and the other four fields null, the result goes 31, 961, 29791, 923521 and 923521 is
        // returned. Overflow wraps silently.
        int result = Objects.hashCode(fileLocation) * 31;
        result = (result + Objects.hashCode(fileType)) * 31;
        result = (result + Objects.hashCode(side)) * 31;
        result = (result + Objects.hashCode(latitude)) * 31;
        return result + Objects.hashCode(longitude);
      }

      @Override
      public String toString() {
        return "File(fileLocation=" + fileLocation + ", fileType=" + fileType + ", side=" + side + ", latitude="
            + latitude + ", longitude=" + longitude + ")";
      }
    }

    public final static class EmbeddedData {

      public final static class NFCDataGroup {

        /**
         * Both the group number and its data are strings, so group "1" and group "01" count as
         * different groups in equals.
         */
        private final String nfcDataGroupNumber;
        private final String nfcData;

        public NFCDataGroup(String nfcDataGroupNumber, String nfcData) {
          this.nfcDataGroupNumber = nfcDataGroupNumber;
          this.nfcData = nfcData;
        }

        @Override
        public boolean equals(Object o) {
          if (this == o) {
            return true;
          }
          if (!(o instanceof NFCDataGroup)) {
            return false;
          }
          NFCDataGroup other = (NFCDataGroup) o;
          return Objects.equals(nfcDataGroupNumber, other.nfcDataGroupNumber)
              && Objects.equals(nfcData, other.nfcData);
        }

        @Override
        public int hashCode() {
          return Objects.hashCode(nfcDataGroupNumber) * 31 + Objects.hashCode(nfcData);
        }

        @Override
        public String toString() {
          return "NfcDataGroup(nfcDataGroupNumber=" + nfcDataGroupNumber + ", nfcData=" + nfcData + ")";
        }
      }

      /**
       * Reuses the document File type, so face images carry the same location, type, side and
       * coordinate fields.
       */
      public final static class EncodedFace {

        private final List<File> files;

        public EncodedFace(List<File> files) {
          this.files = files;
        }

        @Override
        public boolean equals(Object o) {
          if (this == o) {
            return true;
          }
          if (!(o instanceof EncodedFace)) {
            return false;
          }
          EncodedFace other = (EncodedFace) o;
          return Objects.equals(files, other.files);
        }

        @Override
        public int hashCode() {
          return Objects.hashCode(files);
        }

        @Override
        public String toString() {
          return "EncodedFace(files=" + files + ")";
        }
      }

      /**
       * Gson reads and writes this field under the JSON name MRZ instead of the field name.
       */
      @SerializedName("MRZ")
      private final String mrz;
      /**
       * Order-sensitive in equals, like every list in this tree.
       */
      private final List<NFCDataGroup> nfcDataGroups;
      private final EncodedFace encodedFace;

      public EmbeddedData(String mrz, List<NFCDataGroup> nfcDataGroups, EncodedFace encodedFace) {
        this.mrz = mrz;
        this.nfcDataGroups = nfcDataGroups;
        this.encodedFace = encodedFace;
      }

      @Override
      public boolean equals(Object o) {
        if (this == o) {
          return true;
        }
        if (!(o instanceof EmbeddedData)) {
          return false;
        }
        EmbeddedData other = (EmbeddedData) o;
        return Objects.equals(mrz, other.mrz)
            && Objects.equals(nfcDataGroups, other.nfcDataGroups)
            && Objects.equals(encodedFace, other.encodedFace);
      }

      @Override
      public int hashCode() {
        int result = Objects.hashCode(mrz) * 31;
        result = (result + Objects.hashCode(nfcDataGroups)) * 31;
        return result + Objects.hashCode(encodedFace);
      }

      @Override
      public String toString() {
        return "EmbeddedData(mrz=" + mrz + ", nfcDataGroups=" + nfcDataGroups + ", encodedFace=" + encodedFace
            + ")";
      }
    }

    /**
     * Compared with == and used directly as the starting hash value, since an int needs no null
     * handling.
     */
    private final int documentType;
    private final String documentNumber;
    /**
     * Dates are mutable and held by reference; changing one after construction changes this
     * document's equals and hashCode, which matters if it sits in a hash-based collection.
     */
    private final Date birthDate;
    private final Date expirationDate;
    private final List<File> files;
    private final EmbeddedData embeddedData;

    public IdentificationDocument(
        int documentType,
        String documentNumber,
        Date birthDate,
        Date expirationDate,
        List<File> files,
        EmbeddedData embeddedData
    ) {
      this.documentType = documentType;
      this.documentNumber = documentNumber;
      this.birthDate = birthDate;
      this.expirationDate = expirationDate;
      this.files = files;
      this.embeddedData = embeddedData;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof IdentificationDocument)) {
        return false;
      }
      IdentificationDocument other = (IdentificationDocument) o;
      return documentType == other.documentType
          && Objects.equals(documentNumber, other.documentNumber)
          && Objects.equals(birthDate, other.birthDate)
          && Objects.equals(expirationDate, other.expirationDate)
          && Objects.equals(files, other.files)
          && Objects.equals(embeddedData, other.embeddedData);
    }

    @Override
    public int hashCode() {
      // Starts from documentType itself rather than a field hash: type 2 with all other fields
      // null gives 62, then 1922, 59582, 1847042 and 57258302, which is returned.
      int result = documentType * 31;
      result = (result + Objects.hashCode(documentNumber)) * 31;
      result = (result + Objects.hashCode(birthDate)) * 31;
      result = (result + Objects.hashCode(expirationDate)) * 31;
      result = (result + Objects.hashCode(files)) * 31;
      return result + Objects.hashCode(embeddedData);
    }

    @Override
    public String toString() {
      return "IdentificationDocument(documentType=" + documentType + ", documentNumber=" + documentNumber
          + ", birthDate=" + birthDate + ", expirationDate=" + expirationDate + ", files=" + files
          + ", embeddedData=" + embeddedData + ")";
    }
  }

  /**
   * Device and app details sent alongside the documents; the coordinates and the compromised flag
   * are boxed types, so each may be null, meaning absent, which equals tells apart from 0 or
   * false.
   */
  public final static class DeviceMetadata {

    private final String language;
    private final String region;
    private final String model;
    private final String ipAddress;
    /**
     * Float.equals compares bit patterns, so NaN equals NaN here while 0.0f and -0.0f do not
     * match.
     */
    private final Float latitude;
    private final Float longitude;
    private final String appVersion;
    private final String osVersion;
    private final Boolean osCompromised;
    private final String sdkVersion;

    public DeviceMetadata(
        String language,
        String region,
        String model,
        String ipAddress,
        Float latitude,
        Float longitude,
        String appVersion,
        String osVersion,
        Boolean osCompromised,
        String sdkVersion
    ) {
      this.language = language;
      this.region = region;
      this.model = model;
      this.ipAddress = ipAddress;
      this.latitude = latitude;
      this.longitude = longitude;
      this.appVersion = appVersion;
      this.osVersion = osVersion;
      this.osCompromised = osCompromised;
      this.sdkVersion = sdkVersion;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof DeviceMetadata)) {
        return false;
      }
      DeviceMetadata other = (DeviceMetadata) o;
      return Objects.equals(language, other.language)
          && Objects.equals(region, other.region)
          && Objects.equals(model, other.model)
          && Objects.equals(ipAddress, other.ipAddress)
          && Objects.equals(latitude, other.latitude)
          && Objects.equals(longitude, other.longitude)
          && Objects.equals(appVersion, other.appVersion)
          && Objects.equals(osVersion, other.osVersion)
          && Objects.equals(osCompromised, other.osCompromised)
          && Objects.equals(sdkVersion, other.sdkVersion);
    }

    @Override
    public int hashCode() {
      // Same fold as the nested classes across all ten fields; an object with every field null
      // hashes to 0.
      int result = Objects.hashCode(language) * 31;
      result = (result + Objects.hashCode(region)) * 31;
      result = (result + Objects.hashCode(model)) * 31;
      result = (result + Objects.hashCode(ipAddress)) * 31;
      result = (result + Objects.hashCode(latitude)) * 31;
      result = (result + Objects.hashCode(longitude)) * 31;
      result = (result + Objects.hashCode(appVersion)) * 31;
      result = (result + Objects.hashCode(osVersion)) * 31;
      result = (result + Objects.hashCode(osCompromised)) * 31;
      return result + Objects.hashCode(sdkVersion);
    }

    @Override
    public String toString() {
      return "DeviceMetadata(language=" + language + ", region=" + region + ", model=" + model + ", ipAddress="
          + ipAddress + ", latitude=" + latitude + ", longitude=" + longitude + ", appVersion=" + appVersion
          + ", osVersion=" + osVersion + ", osCompromised=" + osCompromised + ", sdkVersion=" + sdkVersion
          + ")";
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof KycUploadMetadata)) {
      return false;
    }
    KycUploadMetadata other = (KycUploadMetadata) o;
    // Equality descends through every nested equals, so two uploads are equal only when all
    // documents, files and device fields match.
    return Objects.equals(identificationDocuments, other.identificationDocuments)
        && Objects.equals(deviceMetadata, other.deviceMetadata);
  }

  @Override
  public int hashCode() {
    // Folds the two field hashes as list hash times 31 plus device hash; with both null the result
    // is 0.
    return Objects.hashCode(identificationDocuments) * 31 + Objects.hashCode(deviceMetadata);
  }

  @Override
  public String toString() {
    // Prints the whole tree, including the device IP address and coordinates, because each nested
    // toString lists all its fields.
    return "KycUploadMetadata(identificationDocuments=" + identificationDocuments + ", deviceMetadata="
        + deviceMetadata + ")";
  }
}
