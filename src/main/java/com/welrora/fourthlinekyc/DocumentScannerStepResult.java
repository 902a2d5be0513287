/*
 * Pairs one scan image with the scanner-step metadata recorded for it, as an immutable value whose
 * equality, hash and text form all come from those two fields; either field may be null.
 */
package com.welrora.fourthlinekyc;

import java.util.Objects;

public final class DocumentScannerStepResult {

  private final ScanImage image;
  private final DocumentScannerStepMetadata metadata;

  public DocumentScannerStepResult(
      ScanImage image,
      DocumentScannerStepMetadata metadata
  ) {
    this.image = image;
    this.metadata = metadata;
  }

  public final ScanImage getImage() {
    return image;
  }

  public final DocumentScannerStepMetadata getMetadata() {
    return metadata;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DocumentScannerStepResult)) {
      return false;
    }
    DocumentScannerStepResult other = (DocumentScannerStepResult) o;
    return Objects.equals(image, other.image) && Objects.equals(metadata, other.metadata);
  }

  @Override
  public int hashCode() {
    // Objects.hashCode maps null to 0, so a result with a null image hashes to just the metadata
    // hash.
    return Objects.hashCode(image) * 31 + Objects.hashCode(metadata);
  }

  @Override
  public String toString() {
    return "DocumentScannerStepResult(image=" + image + ", metadata=" + metadata + ")";
  }
}
