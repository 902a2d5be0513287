package com.welrora.fourthlinekyc.data;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.welrora.fourthlinekyc.KycAppConfiguration;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class DocumentListMapper extends Lambda<List<? extends DocumentConfiguration>> implements Function1<KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument, List<? extends DocumentConfiguration>> {
   public static final DocumentListMapper INSTANCE = new DocumentListMapper();

   DocumentListMapper() {
      // Arity 1 matches the single parameter of invoke.
      super(1);
   }

   @Override
   public final List<DocumentConfiguration> invoke(KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument supportedDocument) {
      // A null entry is rejected before any mapping starts.
      Intrinsics.checkNotNullParameter(supportedDocument, "it");
      return DocumentMapperKt.toDocuments(supportedDocument);
   }
}
