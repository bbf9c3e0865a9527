// Replacement for the barcode decoder SDK, which can't be had here: each symbology's properties.
// ZXing reads the symbologies that have a BarcodeFormat; the others keep only their flag.
package com.codecorp.symbology;

import com.codecorp.decoder.CortexDecoderLibrary;
import com.google.zxing.BarcodeFormat;

public final class Symbologies {

    private Symbologies() {
    }

    public static class SymbologyProperties {

        public boolean enabled = true;
        private final BarcodeFormat format;

        SymbologyProperties(BarcodeFormat format) {
            this.format = format;
        }

        /** Stores this symbology's flag in the decoder. */
        public void saveProperties() {
            // Only the enabled flag reaches the decoder, keyed by the subclass's simple name. For
            // the classes built with a null format, such as Code11Properties, the flag is stored
            // but decoding never consults it, whereas the SDK applies each symbology's setting to
            // its own decoder.
            CortexDecoderLibrary.current().setSymbologyEnabled(getClass().getSimpleName(), format, enabled);
        }
    }

    public static class AztecProperties extends SymbologyProperties {
        public AztecProperties() {
            super(BarcodeFormat.AZTEC);
        }
    }

    public static class Code11Properties extends SymbologyProperties {
        public Code11Properties() {
            super(null);
        }
    }

    public static class Code128Properties extends SymbologyProperties {
        public Code128Properties() {
            super(BarcodeFormat.CODE_128);
        }
    }

    public static class Code32Properties extends SymbologyProperties {
        public Code32Properties() {
            super(null);
        }
    }

    public static class Code39Properties extends SymbologyProperties {
        public Code39Properties() {
            super(BarcodeFormat.CODE_39);
        }
    }

    public static class Code93Properties extends SymbologyProperties {
        public Code93Properties() {
            super(BarcodeFormat.CODE_93);
        }
    }

    public static class CodabarProperties extends SymbologyProperties {
        public CodabarProperties() {
            super(BarcodeFormat.CODABAR);
        }
    }

    public static class DataMatrixProperties extends SymbologyProperties {
        public DataMatrixProperties() {
            super(BarcodeFormat.DATA_MATRIX);
        }
    }

    public static class EAN13Properties extends SymbologyProperties {
        public EAN13Properties() {
            super(BarcodeFormat.EAN_13);
        }
    }

    public static class EAN8Properties extends SymbologyProperties {
        public EAN8Properties() {
            super(BarcodeFormat.EAN_8);
        }
    }

    public static class GS1DataBar14Properties extends SymbologyProperties {
        public GS1DataBar14Properties() {
            super(BarcodeFormat.RSS_14);
        }
    }

    public static class HongKong2of5Properties extends SymbologyProperties {
        public HongKong2of5Properties() {
            super(null);
        }
    }

    public static class IATA2of5Properties extends SymbologyProperties {
        public IATA2of5Properties() {
            super(null);
        }
    }

    public static class Interleaved2of5Properties extends SymbologyProperties {
        public Interleaved2of5Properties() {
            super(BarcodeFormat.ITF);
        }
    }

    public static class Matrix2of5Properties extends SymbologyProperties {
        public Matrix2of5Properties() {
            super(null);
        }
    }

    public static class MicroPDF417Properties extends SymbologyProperties {
        public MicroPDF417Properties() {
            super(null);
        }
    }

    public static class MSIPlesseyProperties extends SymbologyProperties {
        public MSIPlesseyProperties() {
            super(null);
        }
    }

    public static class NEC2of5Properties extends SymbologyProperties {
        public NEC2of5Properties() {
            super(null);
        }
    }

    public static class PDF417Properties extends SymbologyProperties {
        public PDF417Properties() {
            super(BarcodeFormat.PDF_417);
        }
    }

    public static class PlesseyProperties extends SymbologyProperties {
        public PlesseyProperties() {
            super(null);
        }
    }

    public static class QRProperties extends SymbologyProperties {
        public QRProperties() {
            super(BarcodeFormat.QR_CODE);
        }
    }

    public static class Straight2of5Properties extends SymbologyProperties {
        public Straight2of5Properties() {
            super(null);
        }
    }

    public static class TelepenProperties extends SymbologyProperties {
        public TelepenProperties() {
            super(null);
        }
    }

    public static class TriopticProperties extends SymbologyProperties {
        public TriopticProperties() {
            super(null);
        }
    }

    public static class UPCAProperties extends SymbologyProperties {
        public UPCAProperties() {
            super(BarcodeFormat.UPC_A);
        }
    }

    public static class UPCEProperties extends SymbologyProperties {
        public UPCEProperties() {
            super(BarcodeFormat.UPC_E);
        }
    }
}
