// Replacement for the barcode decoder SDK, which can't be had here. It keeps every setting that
// the app sends, reports the stand-in camera's capabilities, and decodes the camera's frames with
// ZXing in the symbologies that were not saved as disabled.
package com.codecorp.decoder;

import com.codecorp.camera.CameraType;
import com.codecorp.camera.Focus;
import com.codecorp.camera.Resolution;
import com.codecorp.camera.StandInCamera;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CortexDecoderLibrary {

    public enum CD_DataParsingType {
        CD_DataParsing_Disabled,
        CD_DataParsing_DLParsing,
        CD_DataParsing_StrMatchReplace,
        CD_DataParsing_GS1Parsing,
        CD_DataParsing_ISOParsing,
        CD_DataParsing_UDIParsing,
        CD_DataParsing_JSONDLParsing
    }

    public enum CD_DPMType {
        CD_DPM_Disabled,
        CD_DPM_DarkOnLight,
        CD_DPM_LightOnDark,
        CD_DPM_LaserChemEtch
    }

    /** Receives each decoded code. */
    public interface CortexDecoderLibraryCallback {
        void receivedDecodedData(String data, String symbology);
    }

    private static CortexDecoderLibrary current;

    private Focus focus = Focus.Focus_Auto;
    private CameraType cameraType = CameraType.BackFacing;
    private Resolution resolution = Resolution.Resolution_1920x1080;
    private boolean torch;
    private boolean lowContrast;
    private boolean vibrateOnScan;
    private boolean fixedExposure;
    private boolean beepPlayer;
    private String encodingCharsetName;
    private String beepSound;
    private int numberOfBarcodes = 1;
    private boolean exactlyNBarcodes;
    private int toleranceLevel;
    private boolean scannedImageCapture;
    private boolean decodeCountPerMin;
    private CD_DataParsingType dataParsingType = CD_DataParsingType.CD_DataParsing_Disabled;
    private String dataParsingProperty = "";
    private String dataFormatting;
    private boolean autoFocusResetByCount;
    private boolean autoFocusInterval;
    private CD_DPMType dpmType = CD_DPMType.CD_DPM_Disabled;
    private boolean multiResolution;

    private final Map<String, Boolean> symbologies = new HashMap<>();
    private final Set<BarcodeFormat> disabledFormats = EnumSet.noneOf(BarcodeFormat.class);
    private final MultiFormatReader reader = new MultiFormatReader();
    private CortexDecoderLibraryCallback callback;
    private boolean decoding;

    /** The library has one decoder, the last one made; symbology properties are saved in it. */
    public CortexDecoderLibrary() {
        current = this;
    }

    public static CortexDecoderLibrary current() {
        return current;
    }

    public void setCallback(CortexDecoderLibraryCallback callback) {
        this.callback = callback;
    }

    /** Opens the camera and decodes the frames it delivers. */
    public void startDecoding() {
        StandInCamera.open(this);
        decoding = true;
    }

    public void stopDecoding() {
        decoding = false;
    }

    public void closeCamera() {
        decoding = false;
        StandInCamera.close();
    }

    /**
     * Decodes the whole frame once with ZXing and reports at most one code, whose symbology is
     * ZXing's BarcodeFormat name, such as QR_CODE, whereas the SDK uses its own decoder. The
     * count, tolerance, DPM, parsing, formatting, focus and exposure settings that the setters
     * save are never read here. Every ZXing format that was not saved as disabled is tried, so a
     * format with no properties class, such as MAXICODE, stays on.
     */
    public void decodeFrame(byte[] luminance, int width, int height) {
        if (!decoding || callback == null) {
            return;
        }
        Set<BarcodeFormat> formats = EnumSet.allOf(BarcodeFormat.class);
        formats.removeAll(disabledFormats);
        if (formats.isEmpty()) {
            return;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (encodingCharsetName != null) {
            hints.put(DecodeHintType.CHARACTER_SET, encodingCharsetName);
        }
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false))), hints);
            callback.receivedDecodedData(result.getText(), result.getBarcodeFormat().name());
        } catch (ReaderException e) {
            // No code of an enabled symbology in this frame.
        }
    }

    public void setSymbologyEnabled(String symbology, BarcodeFormat format, boolean enabled) {
        symbologies.put(symbology, enabled);
        if (format != null) {
            if (enabled) {
                disabledFormats.remove(format);
            } else {
                disabledFormats.add(format);
            }
        }
    }

    public boolean hasTorch() {
        return StandInCamera.torch;
    }

    public Focus[] getSupportedFocusModes() {
        return StandInCamera.focusModes;
    }

    public CameraType[] getSupportedCameraTypes() {
        return StandInCamera.cameraTypes;
    }

    public void setFocus(Focus focus) {
        this.focus = focus;
    }

    public Focus getFocus() {
        return focus;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setDecoderResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    public Resolution getDecoderResolution() {
        return resolution;
    }

    public void setTorch(boolean torch) {
        this.torch = torch;
    }

    public void lowContrastDecodingEnabled(boolean enabled) {
        lowContrast = enabled;
    }

    public void enableVibrateOnScan(boolean enabled) {
        vibrateOnScan = enabled;
    }

    public void enableFixedExposureMode(boolean enabled) {
        fixedExposure = enabled;
    }

    public void enableBeepPlayer(boolean enabled) {
        beepPlayer = enabled;
    }

    public void setEncodingCharsetName(String charsetName) {
        encodingCharsetName = charsetName;
    }

    public void changeBeepPlayerSound(String sound) {
        beepSound = sound;
    }

    public void setNumberOfBarcodesToDecode(int count) {
        numberOfBarcodes = count;
    }

    public void setExactlyNBarcodes(boolean exactly) {
        exactlyNBarcodes = exactly;
    }

    public void setDecoderToleranceLevel(int level) {
        toleranceLevel = level;
    }

    public int getDecoderToleranceLevel() {
        return toleranceLevel;
    }

    public void enableScannedImageCapture(boolean enabled) {
        scannedImageCapture = enabled;
    }

    public boolean isScannedImageCaptureEnabled() {
        return scannedImageCapture;
    }

    public void enableDecodeCountPerMin(boolean enabled) {
        decodeCountPerMin = enabled;
    }

    public void setDataParsingProperty(CD_DataParsingType type, String property) {
        dataParsingType = type;
        dataParsingProperty = property;
    }

    public CD_DataParsingType getDataParsingType() {
        return dataParsingType;
    }

    public void setDataFormatting(String format) {
        dataFormatting = format;
    }

    public void setAutoFocusResetByCount(boolean enabled) {
        autoFocusResetByCount = enabled;
    }

    public void setAutoFocusAndInterval(boolean enabled) {
        autoFocusInterval = enabled;
    }

    public void setDPMProperty(CD_DPMType type) {
        dpmType = type;
    }

    public CD_DPMType getDPMProperty() {
        return dpmType;
    }

    public void enableMultiResolutionDecoding(boolean enabled) {
        multiResolution = enabled;
    }
}
