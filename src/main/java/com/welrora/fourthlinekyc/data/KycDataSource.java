package com.welrora.fourthlinekyc.data;

import android.graphics.Bitmap;

import com.welrora.fourthlinekyc.Continuation;
import com.welrora.fourthlinekyc.KycAppConfiguration;

import java.io.IOException;

public interface KycDataSource {
   KycAppConfiguration getConfiguration();

   Bitmap getDocumentBitmap();

   Bitmap getSelfieBitmap();

   /**
    * The Boolean result is carried by the continuation parameter, not by the declared Object
    * return type.
    */
   Object uploadKyc(Continuation<? super Boolean> continuation) throws IOException;

   Palette getVerificationResult();

   Kyc getKyc();

   void reset();

   void saveKyc(Kyc kyc);

   Object submitCode(String code, Continuation<? super Boolean> continuation);
}
