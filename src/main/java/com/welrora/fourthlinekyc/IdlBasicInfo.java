/*
 * Carries the holder and document fields read from a driving licence chip as one immutable value.
 * Every field is set once in the constructor and returned by its getter without conversion. The
 * constructor takes nine arguments in a fixed order: three strings for issuing country, issuing
 * authority and document number, then issue, expiry and birth dates, then birth place, given names
 * and surname.
 */
package com.welrora.fourthlinekyc;

import java.util.Date;

/**
 * The basic data of a driving licence chip (ISO 18013 DG1). Dates that did not parse are null.
 */
public final class IdlBasicInfo {
   private final String issuingCountry;
   private final String issuingAuthority;
   private final String documentNumber;
   /**
    * These three dates are the only typed values. Every other field stays the string as it was
    * read.
    */
   private final Date issueDate;
   private final Date expiryDate;
   private final Date birthDate;
   private final String birthPlace;
   private final String givenNames;
   private final String surname;

   /**
    * No argument is checked, so any field may be null. Adjacent String parameters of the same type
    * can be swapped by a caller without any error.
    */
   public IdlBasicInfo(String issuingCountry, String issuingAuthority, String documentNumber, Date issueDate, Date expiryDate, Date birthDate, String birthPlace, String givenNames, String surname) {
      this.issuingCountry = issuingCountry;
      this.issuingAuthority = issuingAuthority;
      this.documentNumber = documentNumber;
      this.issueDate = issueDate;
      this.expiryDate = expiryDate;
      this.birthDate = birthDate;
      this.birthPlace = birthPlace;
      this.givenNames = givenNames;
      this.surname = surname;
   }

   public final String getIssuingCountry() {
      return this.issuingCountry;
   }

   public final String getIssuingAuthority() {
      return this.issuingAuthority;
   }

   public final String getDocumentNumber() {
      return this.documentNumber;
   }

   /**
    * The stored Date instance itself is returned, like the other two date getters.
    */
   public final Date getIssueDate() {
      return this.issueDate;
   }

   public final Date getExpiryDate() {
      return this.expiryDate;
   }

   public final Date getBirthDate() {
      return this.birthDate;
   }

   public final String getBirthPlace() {
      return this.birthPlace;
   }

   public final String getGivenNames() {
      return this.givenNames;
   }

   public final String getSurname() {
      return this.surname;
   }
}
