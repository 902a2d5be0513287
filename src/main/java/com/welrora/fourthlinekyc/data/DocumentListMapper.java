package com.welrora.fourthlinekyc.data;

import com.welrora.fourthlinekyc.Function1;
import com.welrora.fourthlinekyc.Intrinsics;
import com.welrora.fourthlinekyc.KycAppConfiguration;
import com.welrora.fourthlinekyc.Lambda;

import java.util.List;

final class DocumentListMapper extends Lambda<List<? extends DocumentConfiguration>> implements Function1<KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument, List<? extends DocumentConfiguration>> {
   public static final DocumentListMapper INSTANCE = new DocumentListMapper();

   DocumentListMapper() {
      super(1);
   }

   @Override
   public final List<DocumentConfiguration> p(KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument supportedDocument) {
      Intrinsics.f(supportedDocument, "it");
      return DocumentMapperKt.toDocuments(supportedDocument);
   }
}
