// Stand-in for a document chip (the NFC chip of a passport, ID card or Dutch driving licence) for
// the Robolectric runs. It answers the applet selection, BAC (the licence's BAP: the key seed from
// its MRZ) and the secure-messaging SELECT / READ BINARY of the data groups from its own data set:
// DG1 built from the document details the run uses, a placeholder face image, DG11/DG12 and a
// signed SOD. It is reached through the tag from tag(): StandInChipIsoDep hands the APDUs sent to
// that tag's IsoDep to the chip. MACs are neither checked nor made (the app reads without MAC
// checks); a wrong access key makes MUTUAL AUTHENTICATE answer 63 00.
package com.welrora.host;

import android.nfc.Tag;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;
import javax.security.auth.x500.X500Principal;

import net.sf.scuba.data.Gender;

import org.jmrtd.BACKey;
import org.jmrtd.Util;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.DG11File;
import org.jmrtd.lds.icao.DG12File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;

public final class StandInChip {
    private static final byte[] ICAO_AID = {(byte) 0xA0, 0, 0, 2, 0x47, 0x10, 1};
    private static final byte[] EDL_AID = {(byte) 0xA0, 0, 0, 4, 0x56, 0x45, 0x44, 0x4C, 0x2D, 0x30, 0x31};
    private static final Map<Long, StandInChip> BY_TAG = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_TAG = new AtomicLong(1);

    private final byte[] aid;
    private final byte[] keySeed;
    private final Map<Short, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private byte[] rndIC;
    private SecretKey sessionEnc;
    private byte[] selected;

    private StandInChip(byte[] aid, byte[] keySeed) {
        this.aid = aid;
        this.keySeed = keySeed;
    }

    /** A passport (TD3) chip for the document details of the run. */
    public static StandInChip passport(String documentNumber, Date birthDate, Date expiryDate, String surname, String givenNames) throws Exception {
        // Whatever document the run describes, the sex is always F, the issuing state and
        // nationality always NLD and the optional data empty. DG11's place of birth is always
        // AMSTERDAM, and DG12's issue date is when the chip is built.
        StandInChip chip = new StandInChip(ICAO_AID, new BACKey(documentNumber, birthDate, expiryDate).getKey());
        MRZInfo mrz = MRZInfo.createTD3MRZInfo("P<", "NLD", surname, givenNames, documentNumber, "NLD",
                yymmdd(birthDate), Gender.FEMALE, yymmdd(expiryDate), "");
        byte[] dg1 = new DG1File(mrz).getEncoded();
        byte[] image = faceImage();
        FaceImageInfo face = new FaceImageInfo(Gender.FEMALE, FaceImageInfo.EyeColor.UNSPECIFIED, 0, 0, 0,
                new int[3], new int[3], FaceImageInfo.FACE_IMAGE_TYPE_FULL_FRONTAL, FaceImageInfo.IMAGE_COLOR_SPACE_RGB24,
                0, 0, 0, null, 8, 8, new java.io.ByteArrayInputStream(image), image.length, FaceImageInfo.IMAGE_DATA_TYPE_JPEG);
        byte[] dg2 = new DG2File(Collections.singletonList(new FaceInfo(Collections.singletonList(face)))).getEncoded();
        byte[] dg11 = new DG11File(surname + "<<" + givenNames, null, null, birthDate, Collections.singletonList("AMSTERDAM"),
                null, null, null, null, null, null, null, null).getEncoded();
        byte[] dg12 = new DG12File("NLD", new Date(), null, null, null, null, null, null, null).getEncoded();
        Map<Integer, byte[]> hashes = new HashMap<>();
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        hashes.put(1, sha256.digest(dg1));
        hashes.put(2, sha256.digest(dg2));
        hashes.put(11, sha256.digest(dg11));
        hashes.put(12, sha256.digest(dg12));
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The SOD is signed with a new RSA key under a self-signed certificate made for this chip,
        // not by a document signer issued under a country signing CA. Its signature checks only
        // against that certificate.
        byte[] sod = new SODFile("SHA-256", "SHA256withRSA", hashes, keys.getPrivate(), certificate(keys)).getEncoded();
        chip.files.put((short) 0x0101, dg1);
        chip.files.put((short) 0x0102, dg2);
        chip.files.put((short) 0x010B, dg11);
        chip.files.put((short) 0x010C, dg12);
        // No EF.COM (011E) is stored, though ICAO passports carry one, so selecting it under
        // secure messaging answers 6A82.
        chip.files.put((short) 0x011D, sod);
        return chip;
    }

    /** A Dutch driving licence (eDL) chip; the BAP key seed comes from characters 1 to 28 of its MRZ. */
    public static StandInChip drivingLicence(String rawMrz, String documentNumber, Date birthDate, Date expiryDate, String surname, String givenNames) throws Exception {
        byte[] seed = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(rawMrz.substring(1, 29).getBytes("UTF-8")), 16);
        StandInChip chip = new StandInChip(EDL_AID, seed);
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        tlv(fields, 0x5F03, "NLD".getBytes("UTF-8"));
        tlv(fields, 0x5F04, surname.getBytes("UTF-8"));
        tlv(fields, 0x5F05, givenNames.getBytes("UTF-8"));
        tlv(fields, 0x5F06, bcd(birthDate));
        tlv(fields, 0x5F07, "AMSTERDAM".getBytes("UTF-8"));
        tlv(fields, 0x5F0A, bcd(new Date()));
        tlv(fields, 0x5F0B, bcd(expiryDate));
        tlv(fields, 0x5F0C, "RDW".getBytes("UTF-8"));
        tlv(fields, 0x5F0E, documentNumber.getBytes("UTF-8"));
        chip.files.put((short) 0x0001, wrap(0x61, fields.toByteArray()));
        chip.files.put((short) 0x0006, wrap(0x75, faceImage()));
        chip.files.put((short) 0x000B, wrap(0x6B, new byte[]{0x5F, 0x0E, 1, 0}));
        chip.files.put((short) 0x000C, wrap(0x6C, new byte[]{0x5F, 0x0E, 1, 0}));
        chip.files.put((short) 0x001D, wrap(0x77, new byte[]{0x30, 0}));
        return chip;
    }

    /** A tag whose IsoDep reaches this chip (under StandInChipIsoDep). */
    public Tag tag() {
        long number = NEXT_TAG.getAndIncrement();
        BY_TAG.put(number, this);
        byte[] id = BigInteger.valueOf(number).toByteArray();
        return Tag.createMockTag(id, new int[]{3}, new Bundle[]{new Bundle()}, number);
    }

    static StandInChip of(Tag tag) {
        return BY_TAG.get(new BigInteger(tag.getId()).longValue());
    }

    synchronized byte[] transceive(byte[] apdu) throws Exception {
        int ins = apdu[1] & 0xFF;
        if ((apdu[0] & 0x0C) == 0x0C) {
            return secureMessaging(ins, apdu);
        }
        if (ins == 0xA4 && apdu[2] == 4) {
            byte[] requested = Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xFF));
            return Arrays.equals(requested, aid) ? sw(0x9000) : sw(0x6A82);
        }
        // A plain SELECT that is not by application identifier answers 9000 but selects nothing,
        // and a plain READ BINARY after it answers 6D00. A real chip answers by whether the file
        // exists.
        if (ins == 0xA4) {
            return sw(0x9000);
        }
        if (ins == 0x84) {
            rndIC = new byte[8];
            random.nextBytes(rndIC);
            return concat(rndIC, sw(0x9000));
        }
        if (ins == 0x82) {
            SecretKey kEnc = Util.deriveKey(keySeed, Util.ENC_MODE);
            byte[] s = des(Cipher.DECRYPT_MODE, kEnc, Arrays.copyOfRange(apdu, 5, 37));
            byte[] rndIFD = Arrays.copyOfRange(s, 0, 8);
            if (rndIC == null || !Arrays.equals(Arrays.copyOfRange(s, 8, 16), rndIC)) {
                return sw(0x6300);
            }
            byte[] kIC = new byte[16];
            random.nextBytes(kIC);
            byte[] kIFD = Arrays.copyOfRange(s, 16, 32);
            byte[] seed = new byte[16];
            for (int i = 0; i < 16; i++) {
                seed[i] = (byte) (kIFD[i] ^ kIC[i]);
            }
            // Only the encryption session key is derived. ICAO BAC also derives a MAC session key
            // and starts a send sequence counter, and this chip keeps neither.
            sessionEnc = Util.deriveKey(seed, Util.ENC_MODE);
            byte[] eIC = des(Cipher.ENCRYPT_MODE, kEnc, concat(concat(rndIC, rndIFD), kIC));
            return concat(concat(eIC, new byte[8]), sw(0x9000));
        }
        return sw(0x6D00);
    }

    private byte[] secureMessaging(int ins, byte[] apdu) throws Exception {
        if (sessionEnc == null) {
            return sw(0x6982);
        }
        if (ins == 0xA4) {
            int length = apdu[6] & 0xFF;
            byte[] fid = Util.unpad(des(Cipher.DECRYPT_MODE, sessionEnc, Arrays.copyOfRange(apdu, 8, 7 + length)));
            selected = files.get((short) (((fid[0] & 0xFF) << 8) | (fid[1] & 0xFF)));
            return selected == null ? sw(0x6A82) : smResponse(null);
        }
        if (ins == 0xB0 && selected != null) {
            // Bit 8 of P1 is masked off and the rest taken as the high offset byte. ISO 7816-4
            // reads that bit as a short-file-identifier flag, so a read by short file identifier
            // is not served as one.
            int offset = ((apdu[2] & 0x7F) << 8) | (apdu[3] & 0xFF);
            int le = apdu[7] & 0xFF;
            int end = Math.min(selected.length, offset + (le == 0 ? 256 : le));
            return smResponse(Arrays.copyOfRange(selected, Math.min(offset, end), end));
        }
        return sw(0x6D00);
    }

    private byte[] smResponse(byte[] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (data != null && data.length > 0) {
            byte[] value = concat(new byte[]{1}, des(Cipher.ENCRYPT_MODE, sessionEnc, Util.pad(data, 8)));
            out.write(0x87);
            if (value.length > 127) {
                out.write(0x81);
            }
            out.write(value.length);
            out.write(value);
        }
        out.write(new byte[]{(byte) 0x99, 2, (byte) 0x90, 0, (byte) 0x8E, 8});
        out.write(new byte[8]);
        out.write(sw(0x9000));
        return out.toByteArray();
    }

    private static byte[] des(int mode, SecretKey key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
        cipher.init(mode, key, new IvParameterSpec(new byte[8]));
        return cipher.doFinal(data);
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    private static String yymmdd(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd", Locale.ROOT);
        return format.format(date);
    }

    private static byte[] bcd(Date date) {
        String digits = new SimpleDateFormat("ddMMyyyy", Locale.ROOT).format(date);
        byte[] result = new byte[4];
        for (int i = 0; i < 4; i++) {
            result[i] = (byte) (((digits.charAt(2 * i) - '0') << 4) | (digits.charAt(2 * i + 1) - '0'));
        }
        return result;
    }

    private static void tlv(ByteArrayOutputStream out, int tag, byte[] value) {
        out.write(tag >> 8);
        out.write(tag);
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    private static byte[] wrap(int tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (value.length > 255) {
            out.write(0x82);
            out.write(value.length >> 8);
        } else if (value.length > 127) {
            out.write(0x81);
        }
        out.write(value.length);
        out.write(value, 0, value.length);
        return out.toByteArray();
    }

    /** A placeholder face: an 8x8 grey JPEG (ImageIO writes it with a JFIF header). */
    private static byte[] faceImage() throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    @SuppressWarnings("deprecation")
    private static java.security.cert.X509Certificate certificate(KeyPair keys) throws Exception {
        org.bouncycastle.x509.X509V3CertificateGenerator generator = new org.bouncycastle.x509.X509V3CertificateGenerator();
        X500Principal name = new X500Principal("CN=Stand-in document signer");
        generator.setSerialNumber(BigInteger.ONE);
        generator.setIssuerDN(name);
        generator.setSubjectDN(name);
        generator.setNotBefore(new Date(System.currentTimeMillis() - 86400000L));
        generator.setNotAfter(new Date(System.currentTimeMillis() + 86400000L));
        generator.setPublicKey(keys.getPublic());
        generator.setSignatureAlgorithm("SHA256withRSA");
        return generator.generate(keys.getPrivate());
    }
}
