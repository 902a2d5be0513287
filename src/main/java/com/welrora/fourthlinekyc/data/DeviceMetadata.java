/*
 * Holds a fixed snapshot of device and app facts: language, region, model, IP address,
 * coordinates, app, OS and SDK versions, and whether the OS is flagged as compromised. Every field
 * may be null. Instances come from the plain constructor, from the bitmask constructor that nulls
 * chosen arguments, or from copyDefault, which merges a source with new values and then calls
 * copy. equals, hashCode and toString all read the same ten fields in the same order, so instances
 * with equal fields compare equal and hash alike.
 */
package com.welrora.fourthlinekyc.data;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;


public final class DeviceMetadata {
   private final String appVersion;
   private final String ipAddress;
   private final String language;
   private final Double latitude;
   private final Double longitude;
   private final String model;
   private final Boolean osCompromised;
   private final String osVersion;
   private final String region;
   private final String sdkVersion;

   public DeviceMetadata() {
      // Mask 1023 is binary 1111111111, which sets all ten bits, so every field ends up null
      // whatever the ten arguments hold.
      this(null, null, null, null, null, null, null, null, null, null, 1023, null);
   }

   /**
    * No argument is checked, so any field may be null, and each value is stored as given.
    */
   public DeviceMetadata(String language, String region, String model, String ipAddress, Double latitude, Double longitude, String appVersion, String osVersion, Boolean osCompromised, String sdkVersion) {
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

   // Each set bit of mask replaces the matching argument with its default, null.
   public DeviceMetadata(String language, String region, String model, String ipAddress, Double latitude, Double longitude, String appVersion, String osVersion, Boolean osCompromised, String sdkVersion, int mask, DefaultConstructorMarker marker) {
      // Example: mask 5 sets bits 1 and 4, so language and model become null and the other eight
      // arguments are kept; the marker argument is never read.
      this((mask & 1) != 0 ? null : language,
         (mask & 2) != 0 ? null : region,
         (mask & 4) != 0 ? null : model,
         (mask & 8) != 0 ? null : ipAddress,
         (mask & 16) != 0 ? null : latitude,
         (mask & 32) != 0 ? null : longitude,
         (mask & 64) != 0 ? null : appVersion,
         (mask & 128) != 0 ? null : osVersion,
         (mask & 256) != 0 ? null : osCompromised,
         (mask & 512) != 0 ? null : sdkVersion);
   }

   // Each set bit of mask keeps the matching value of source.
   public static DeviceMetadata copyDefault(DeviceMetadata source, String language, String region, String model, String ipAddress, Double latitude, Double longitude, String appVersion, String osVersion, Boolean osCompromised, String sdkVersion, int mask, Object marker) {
      // Example: mask 3 takes language and region from source and the other eight values from the
      // arguments, while mask 0 uses only the arguments; marker is never read.
      String newLanguage;
      if((mask & 1) != 0) {
         newLanguage = source.language;
      } else {
         newLanguage = language;
      }

      if((mask & 2) != 0) {
         region = source.region;
      }

      if((mask & 4) != 0) {
         model = source.model;
      }

      if((mask & 8) != 0) {
         ipAddress = source.ipAddress;
      }

      if((mask & 16) != 0) {
         latitude = source.latitude;
      }

      if((mask & 32) != 0) {
         longitude = source.longitude;
      }

      if((mask & 64) != 0) {
         appVersion = source.appVersion;
      }

      if((mask & 128) != 0) {
         osVersion = source.osVersion;
      }

      if((mask & 256) != 0) {
         osCompromised = source.osCompromised;
      }

      if((mask & 512) != 0) {
         sdkVersion = source.sdkVersion;
      }

      // The result is always a new instance built from the merged values, and source itself is
      // left unchanged.
      return source.copy(newLanguage, region, model, ipAddress, latitude, longitude, appVersion, osVersion, osCompromised, sdkVersion);
   }

   public final DeviceMetadata copy(String language, String region, String model, String ipAddress, Double latitude, Double longitude, String appVersion, String osVersion, Boolean osCompromised, String sdkVersion) {
      return new DeviceMetadata(language, region, model, ipAddress, latitude, longitude, appVersion, osVersion, osCompromised, sdkVersion);
   }

   public final String getAppVersion() {
      return this.appVersion;
   }

   public final String getIpAddress() {
      return this.ipAddress;
   }

   public final String getLanguage() {
      return this.language;
   }

   public final Double getLatitude() {
      return this.latitude;
   }

   public final Double getLongitude() {
      return this.longitude;
   }

   public final String getModel() {
      return this.model;
   }

   public final Boolean getOsCompromised() {
      return this.osCompromised;
   }

   public final String getOsVersion() {
      return this.osVersion;
   }

   public final String getRegion() {
      return this.region;
   }

   public final String getSdkVersion() {
      return this.sdkVersion;
   }

   @Override
   public int hashCode() {
      // Each field is folded in as h = h * 31 + fieldHash, in the same order that equals compares
      // them, and a null field adds 0; an all-null instance therefore hashes to 0, and int
      // overflow simply wraps.
      int sdkVersionHash = 0;
      String text = this.language;
      int languageHash;
      if(text != null) {
         languageHash = text.hashCode();
      } else {
         languageHash = 0;
      }

      text = this.region;
      int regionHash;
      if(text != null) {
         regionHash = text.hashCode();
      } else {
         regionHash = 0;
      }

      text = this.model;
      int modelHash;
      if(text != null) {
         modelHash = text.hashCode();
      } else {
         modelHash = 0;
      }

      text = this.ipAddress;
      int ipAddressHash;
      if(text != null) {
         ipAddressHash = text.hashCode();
      } else {
         ipAddressHash = 0;
      }

      // Double.hashCode is derived from the value's bits, so 0.0 and -0.0 give different hashes,
      // which matches how equals treats them.
      Double coordinate = this.latitude;
      int latitudeHash;
      if(coordinate != null) {
         latitudeHash = coordinate.hashCode();
      } else {
         latitudeHash = 0;
      }

      coordinate = this.longitude;
      int longitudeHash;
      if(coordinate != null) {
         longitudeHash = coordinate.hashCode();
      } else {
         longitudeHash = 0;
      }

      text = this.appVersion;
      int appVersionHash;
      if(text != null) {
         appVersionHash = text.hashCode();
      } else {
         appVersionHash = 0;
      }

      text = this.osVersion;
      int osVersionHash;
      if(text != null) {
         osVersionHash = text.hashCode();
      } else {
         osVersionHash = 0;
      }

      Boolean compromised = this.osCompromised;
      int osCompromisedHash;
      if(compromised != null) {
         osCompromisedHash = compromised.hashCode();
      } else {
         osCompromisedHash = 0;
      }

      text = this.sdkVersion;
      if(text != null) {
         sdkVersionHash = text.hashCode();
      }

      return ((((((((languageHash * 31 + regionHash) * 31 + modelHash) * 31 + ipAddressHash) * 31 + latitudeHash) * 31 + longitudeHash) * 31 + appVersionHash) * 31 + osVersionHash) * 31 + osCompromisedHash) * 31 + sdkVersionHash;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if(this != other) {
         if(other instanceof DeviceMetadata) {
            DeviceMetadata that = (DeviceMetadata)other;
            // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so the
            // coordinates compare by Double.equals: NaN equals NaN, but 0.0 differs from -0.0.
            if(Intrinsics.areEqual(this.language, that.language) && Intrinsics.areEqual(this.region, that.region) && Intrinsics.areEqual(this.model, that.model) && Intrinsics.areEqual(this.ipAddress, that.ipAddress) && Intrinsics.areEqual(this.latitude, that.latitude) && Intrinsics.areEqual(this.longitude, that.longitude) && Intrinsics.areEqual(this.appVersion, that.appVersion) && Intrinsics.areEqual(this.osVersion, that.osVersion) && Intrinsics.areEqual(this.osCompromised, that.osCompromised) && Intrinsics.areEqual(this.sdkVersion, that.sdkVersion)) {
               result = true;
               return result;
            }
         }

         result = false;
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public String toString() {
      // Null fields print as the text null.
      return "DeviceMetadata(language=" + this.language + ", region=" + this.region + ", model=" + this.model + ", ipAddress=" + this.ipAddress + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", appVersion=" + this.appVersion + ", osVersion=" + this.osVersion + ", osCompromised=" + this.osCompromised + ", sdkVersion=" + this.sdkVersion + ")";
   }
}
