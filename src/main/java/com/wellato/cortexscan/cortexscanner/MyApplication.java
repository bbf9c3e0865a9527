/*
 * Keeps the application-wide decoder in step with the app's stored settings. The decoder object is
 * built once when the application starts, and pushPreference reads a single preference key from
 * the given SharedPreferences and forwards its value to the matching decoder call. Camera,
 * exposure, feedback, parsing and DPM keys each have their own branch. Any key that none of those
 * branches matches is treated as a symbology on/off switch, applied through a fresh properties
 * object for that symbology. Callers must let onCreate run before pushing any preference, because
 * almost every branch calls into the decoder instance.
 */
package com.wellato.cortexscan.cortexscanner;

import android.content.SharedPreferences;
import android.util.Log;

import com.codecorp.camera.CameraType;
import com.codecorp.camera.Focus;
import com.codecorp.camera.Resolution;
import com.codecorp.decoder.CortexDecoderLibrary;
import com.codecorp.internal.Debug;
import com.codecorp.symbology.Symbologies;
import com.solvavo.android.KonyApplication;

public class MyApplication extends KonyApplication {
    /**
     * Shares the log tag defined by CortexScan, so the decoder-setting messages here appear under
     * the same tag as that class's output.
     */
    private static final String TAG = CortexScan.TAG;

    /**
     * The application's one decoder, created in onCreate; the scan and settings screens use it.
     * pushPreference dereferences it for most keys.
     */
    public CortexDecoderLibrary mCortexDecoderLibrary;

    /**
     * Runs before any screen of the app, so the decoder exists by the time settings or scan code
     * call pushPreference.
     */
    @Override
    public void onCreate() {
        // The base application class is initialised before the decoder is built.
        super.onCreate();
        mCortexDecoderLibrary = new CortexDecoderLibrary();
    }

    /**
     * Applies one stored preference to the decoder, chosen by exact, case-sensitive key match.
     * Each branch reads the value with the type it expects: string, boolean or int.
     * SharedPreferences throws ClassCastException if the stored value has another type. A null key
     * throws at the first equals call. Keys are handled independently, so applying a full
     * configuration means calling this once per key.
     */
    public void pushPreference(SharedPreferences sp, String key) {

        // The four per-camera focus and illumination keys are skipped with no log and no decoder
        // call. For example, "focus.Back-Facing" does nothing here, while the plain "focus" key is
        // handled below.
        if (!key.equals("focus.Back-Facing") && !key.equals("focus.Front-Facing")
                && !key.equals("illumination.Back-Facing") && !key.equals("illumination.Front-Facing")) {

            // Logged for every key that passes the filter, before the branch for that key is
            // chosen.
            Debug.debug(TAG, "Sending preference " + key + " to decoder");

            if (key.equals("focus")) {

                // The default "ERROR" matches none of the three accepted values. A missing focus
                // preference therefore logs an error and leaves the decoder's focus mode
                // unchanged.
                String focus = sp.getString(key, "ERROR");
                Debug.debug(TAG, "Sending preference " + key + "=" + focus + " to decoder");
                if (focus.equals("Auto")) {
                    mCortexDecoderLibrary.setFocus(Focus.Focus_Auto);
                } else if (focus.equals("Fix")) {
                    mCortexDecoderLibrary.setFocus(Focus.Focus_Fix);

                } else if (focus.equals("Far")) {
                    mCortexDecoderLibrary.setFocus(Focus.Focus_Far);
                } else {
                    Log.e(TAG, "Unknown focus setting: " + focus);
                }
            } else if (key.equals("camera_type")) {

                String camera_type = sp.getString(key, "ERROR");
                Log.i(TAG, "Sending preference " + key + "=" + camera_type + " to decoder");

                // The stored value is compared against string resources rather than literals. It
                // must equal the resource text exactly, or the camera type is left unchanged and
                // an error is logged.
                if(camera_type.equals(getString(R.string.camera_type_back))) {

                    mCortexDecoderLibrary.setCameraType(CameraType.BackFacing);
                    System.out.println("camera type set to : Back-facing");
                } else if(camera_type.equals(getString(R.string.camera_type_front))) {

                    mCortexDecoderLibrary.setCameraType(CameraType.FrontFacing);
                    System.out.println("camera type set to : Front-Facing");
                }else {
                    Log.e(TAG, "Unknown camera type: " + camera_type);
                }

            }

            else if (key.equals("resolution")) {

                String resolution = sp.getString(key, "ERROR");
                Log.i(TAG, "Sending preference " + key + "=" + resolution + " to decoder");

                // Matching is exact, including the spaces around the "x". "1920 x 1080" selects
                // the 1080p resolution, while "1920x1080" or a missing value falls through to the
                // error log.
                if (resolution.equals("3840 x 2160")) {

                    mCortexDecoderLibrary.setDecoderResolution(Resolution.Resolution_3840x2160);
                } else if (resolution.equals("1920 x 1080")) {

                    mCortexDecoderLibrary.setDecoderResolution(Resolution.Resolution_1920x1080);
                } else if (resolution.equals("1280 x 720")) {

                    mCortexDecoderLibrary.setDecoderResolution(Resolution.Resolution_1280x720);
                } else if (resolution.equals("640 x 480")) {

                    mCortexDecoderLibrary.setDecoderResolution(Resolution.Resolution_640x480);
                } else {
                    Log.e(TAG, "Unknown resolution setting: " + resolution);
                }
            } else if (key.equals("illumination")) {
                // A missing illumination preference reads as false, so the torch is turned off
                // rather than left as it was.
                boolean setting = sp.getBoolean(key, false);
                Log.i(TAG, "Sending preference " + key + "=" + setting + " to decoder");
                mCortexDecoderLibrary.setTorch(setting);
            } else if (key.equals("low_contrast_mode")) {
                // The boolean preferences from here on default to false when absent, so a missing
                // key switches that decoder feature off.
                boolean setting = sp.getBoolean(key, false);
                Log.i(TAG, "Sending preference " + key + "=" + setting + " to decoder");
                mCortexDecoderLibrary.lowContrastDecodingEnabled(setting);
            } else if (key.equals("large_data_display")) {

            } else if (key.equals("vibrate_on_scan")) {
                boolean setting = sp.getBoolean(key, false);
                Log.i(TAG, "Sending preference " + key + "=" + setting + " to decoder");
                mCortexDecoderLibrary.enableVibrateOnScan(setting);
            } else if(key.equals("exposure_setting")) {
                boolean setting = sp.getBoolean(key, false);
                Debug.debug(TAG, "Sending preference " + key + "=" + setting + " to decoder");
                mCortexDecoderLibrary.enableFixedExposureMode(setting);


            } else if (key.equals("continuous_scan_mode"))
            {

            }

            else if (key.equals("beep_mode")) {
                boolean setting = sp.getBoolean(key, false);
                Debug.debug(TAG, "Sending preference " + key + "=" + setting + " to decoder");
                mCortexDecoderLibrary.enableBeepPlayer(setting);
            } else if (key.equals("encoding_character")) {
                // The stored charset name goes to the decoder unchecked. If the key is absent, the
                // literal "ERROR" is passed instead.
                String encoding_character = sp.getString(key, "ERROR");
                Debug.debug(TAG, "Sending preference " + key + "=" + encoding_character + " to decoder");
                mCortexDecoderLibrary.setEncodingCharsetName(encoding_character);
            }

            else if (key.equals("beep_sounds")) {
                // As with the charset, the stored value is forwarded as is. A missing key sends
                // "ERROR" to the beep sound call.
                String beep_value = sp.getString(key, "ERROR");
                Debug.debug(TAG, "Sending preference " + key + "=" + beep_value + " to decoder");
                mCortexDecoderLibrary.changeBeepPlayerSound(beep_value);
            }

            else if(key.equals("seekbar_value"))
            {
                // A missing value reads as 0. The number is passed through without any range check
                // here.
                int seekbar_val = sp.getInt(key, 0);
                Debug.debug(TAG, "Sending preference " + key + "=" + seekbar_val + " to decoder");
                mCortexDecoderLibrary.setNumberOfBarcodesToDecode(seekbar_val);
            }

            else if(key.equals("n_barcodes"))
            {
                boolean exact = sp.getBoolean(key,false);
                mCortexDecoderLibrary.setExactlyNBarcodes(exact);
            }

            else if(key.equals("picklist_mode"))
            {
                // Picklist mode maps onto a tolerance level rather than a flag: enabled gives
                // level 0 and disabled gives level 10.
                boolean pick_level = sp.getBoolean(key, false);
                if(pick_level)
                {
                    mCortexDecoderLibrary.setDecoderToleranceLevel(0);
                }

                else
                {
                    mCortexDecoderLibrary.setDecoderToleranceLevel(10);
                }
            }

            else if (key.equals("debug_mode")) {
                // Debug mode is conveyed from the preferences to the decoder by a call to
                //  enableScannedImageCapture().
                boolean debug_mode = sp.getBoolean(key, false);
                // Logged at info level, so this line is written whether or not Debug output is on.
                Log.i(TAG, "Sending preference " + key + "=" + debug_mode + " to decoder");

                mCortexDecoderLibrary.enableScannedImageCapture(debug_mode);

            }

            else if (key.equals("decode_count")) {

                // Turns the decoder's decodes-per-minute count on or off, defaulting to off when
                // the key is absent.
                boolean decode_count=sp.getBoolean(key,false);
                Debug.debug(TAG,"Sending preference "+ key + "=" + decode_count + " to decoder");
                mCortexDecoderLibrary.enableDecodeCountPerMin(decode_count);

            }



            else if (key.equals("save_images")) {
                String save_images_quality = sp.getString("save_images","0");
            }

            else if (key.equals("decode_data_parsing")) {

                // Converts in two steps: the stored string becomes an int from 0 to 6, and any
                // other text becomes -1. The second switch has no case for -1. For example, a
                // stored "7" makes no decoder call at all, and the previous parsing mode stays in
                // effect.
                String decode_data_parsing = sp.getString("decode_data_parsing", "0");
                int method = 0;
                switch (decode_data_parsing) {
                    case "0":
                        method = 0;
                        break;
                    case "1":
                        method = 1;
                        break;
                    case "2":
                        method = 2;
                        break;
                    case "3":
                        method = 3;
                        break;
                    case "4":
                        method = 4;
                        break;
                    case "5":
                        method = 5;
                        break;
                    case "6":
                        method = 6;
                        break;
                    default:
                        method = -1;
                        break;
                }
                switch (method) {
                    case 0:
                        // Choice 0 disables parsing and passes an empty property string.
                        mCortexDecoderLibrary.setDataParsingProperty(CortexDecoderLibrary.CD_DataParsingType.CD_DataParsing_Disabled, "");
                        break;
                    case 1:
                        // Choices 1 and 6 pass the same property string and differ only in the
                        // parsing type. Choices 4 and 5 likewise share one string.
                        mCortexDecoderLibrary.setDataParsingProperty(CortexDecoderLibrary.CD_DataParsingType.CD_DataParsing_DLParsing, "00000308130328130331091845584578130648320668320678320681010");
                        break;
                    case 2:
                        mCortexDecoderLibrary.setDataParsingProperty(CortexDecoderLibrary.CD_DataParsingType.CD_DataParsing_StrMatchReplace, "00+_aI`+_aI`!,,|12^0OK:^B019\\x01@");
                        break;
                    case 3:
                        mCortexDecoderLibrary.setDataParsingProperty(CortexDecoderLibrary.CD_DataParsingType.CD_DataParsing_GS1Parsing, "00+_aI`+_aI`|;^3^C#/0D016\\x01@");
                        break;
                    case 4:
                        mCortexDecoderLibrary.setDataParsingProperty(CortexDecoderLibrary.CD_DataParsingType.CD_DataParsing_ISOParsing, "00+_aI`+_aI`00C\\x01@");
                        break;
                    case 5:
                        mCortexDecoderLibrary.setDataParsingProperty(CortexDecoderLibrary.CD_DataParsingType.CD_DataParsing_UDIParsing, "00+_aI`+_aI`00C\\x01@");
                        break;
                    case 6:
                        mCortexDecoderLibrary.setDataParsingProperty(CortexDecoderLibrary.CD_DataParsingType.CD_DataParsing_JSONDLParsing, "00000308130328130331091845584578130648320668320678320681010");
                        break;
                }
            } else if (key.equals("decode_data_format")) {

                // Reads the stored key by its literal name, which is the same as key in this
                // branch. Enabled sets a fixed formatting string; disabled passes null in its
                // place.
                boolean decode_data_format = sp.getBoolean("decode_data_format", false);
                if (decode_data_format) {
                    mCortexDecoderLibrary.setDataFormatting("00+_aI`+_aI`<P>!2,5,<S>017\\x01@");
                } else {
                    mCortexDecoderLibrary.setDataFormatting(null);
                }
            } else if (key.equals("debug_level")) {
                // Changes a static level on Debug instead of a decoder setting. It takes effect
                // for later Debug.debug calls. The stored string must parse as an integer,
                // otherwise Integer.parseInt throws NumberFormatException; "4" is used when the
                // key is absent.
                Debug.debugLevel = Integer.parseInt(sp.getString("debug_level", "4"));
            } else if (key.equals("autofocus_reset_count")) {

                // Each of the two autofocus-reset preferences maps to its own decoder call and is
                // read independently of the other.
                boolean reset_by_count = sp.getBoolean("autofocus_reset_count",false);
                mCortexDecoderLibrary.setAutoFocusResetByCount(reset_by_count);
            }

            else if (key.equals("autofocus_reset_interval")) {

                boolean reset_by_interval = sp.getBoolean("autofocus_reset_interval",false);
                mCortexDecoderLibrary.setAutoFocusAndInterval(reset_by_interval);
            }

            else if(key.equals("custom_exposure_val") || key.equals("custom_exposure_comp_val"))
            {


             }

             else if (key.equals("cameraAPI"))
            {

             }

             else if (key.equals("direct_part_marking")) {
                // Uses the same string-to-int mapping as data parsing, but unrecognised values end
                // differently. The default case below disables DPM, so a stored "9" or any other
                // unknown text turns DPM off instead of leaving it unchanged.
                String direct_part_marking = sp.getString("direct_part_marking", "0");
                int direct_part_marking_type;
                switch (direct_part_marking) {
                    case "0":
                        direct_part_marking_type = 0;
                        break;
                    case "1":
                        direct_part_marking_type = 1;
                        break;
                    case "2":
                        direct_part_marking_type = 2;
                        break;
                    case "3":
                        direct_part_marking_type = 3;
                        break;
                    default:
                        direct_part_marking_type = -1;
                        break;
                    }
                switch (direct_part_marking_type) {
                    case 0:
                        mCortexDecoderLibrary.setDPMProperty(CortexDecoderLibrary.CD_DPMType.CD_DPM_Disabled);
                        break;
                    case 1:
                        mCortexDecoderLibrary.setDPMProperty(CortexDecoderLibrary.CD_DPMType.CD_DPM_DarkOnLight);
                        break;
                    case 2:
                        mCortexDecoderLibrary.setDPMProperty(CortexDecoderLibrary.CD_DPMType.CD_DPM_LightOnDark);
                        break;
                    case 3:
                        mCortexDecoderLibrary.setDPMProperty(CortexDecoderLibrary.CD_DPMType.CD_DPM_LaserChemEtch);
                        break;
                    // Reached only for -1, which is the fallback value for unrecognised strings.
                    default:
                        mCortexDecoderLibrary.setDPMProperty(CortexDecoderLibrary.CD_DPMType.CD_DPM_Disabled);
                        break;
                }
            }

            else if (key.equals("multi_res_mode")) {

                // Turns multi-resolution decoding on or off, defaulting to off when the key is
                // absent.
                boolean multi_mode = sp.getBoolean(key,false);
                mCortexDecoderLibrary.enableMultiResolutionDecoding(multi_mode);
               }

               else if (key.equals("Result"))
                {

                }

                 else {

                // Every key not matched above is read as a boolean before its name is checked. A
                // stored non-boolean under an unknown key therefore throws ClassCastException
                // instead of reaching the unknown-key log below.
                boolean symEnabled = sp.getBoolean(key, false);
                Log.i(TAG, "Symbology " + key + "=" + symEnabled);
                // The same value is logged twice: once at info level and once through Debug.
                Debug.debug(TAG, "Symbology " + key + " enabled? " + symEnabled);

                // Each symbology key builds a new properties object, so its other fields keep
                // whatever the constructor gives them. Only enabled is set from the preference
                // before saveProperties is called. For example, "qr_code" stored as true saves QR
                // properties with enabled set to true.
                if (key.equals("aztec")) {
                    Symbologies.AztecProperties aztec = new Symbologies.AztecProperties();
                    aztec.enabled = symEnabled;
                    aztec.saveProperties();
                } else if (key.equals("code11")) {
                    Symbologies.Code11Properties code11 = new Symbologies.Code11Properties();
                    code11.enabled = symEnabled;
                    code11.saveProperties();
                } else if (key.equals("code128")) {
                    Symbologies.Code128Properties code128 = new Symbologies.Code128Properties();
                    code128.enabled = symEnabled;
                    code128.saveProperties();
                } else if (key.equals("code32")) {
                    Symbologies.Code32Properties code32 = new Symbologies.Code32Properties();
                    code32.enabled = symEnabled;
                    code32.saveProperties();
                } else if (key.equals("code39")) {
                    Symbologies.Code39Properties code39 = new Symbologies.Code39Properties();
                    code39.enabled = symEnabled;
                    code39.saveProperties();
                } else if (key.equals("code93")) {
                    Symbologies.Code93Properties code93 = new Symbologies.Code93Properties();
                    code93.enabled = symEnabled;
                    code93.saveProperties();
                } else if (key.equals("codabar")) {
                    Symbologies.CodabarProperties codabar = new Symbologies.CodabarProperties();
                    codabar.enabled = symEnabled;
                    codabar.saveProperties();
                } else if (key.equals("data_matrix")) {
                    Symbologies.DataMatrixProperties datamtx = new Symbologies.DataMatrixProperties();
                    datamtx.enabled = symEnabled;
                    datamtx.saveProperties();
                } else if (key.equals("ean13")) {
                    Symbologies.EAN13Properties ean13 = new Symbologies.EAN13Properties();
                    ean13.enabled = symEnabled;
                    ean13.saveProperties();
                } else if (key.equals("ean8")) {
                    Symbologies.EAN8Properties ean8 = new Symbologies.EAN8Properties();
                    ean8.enabled = symEnabled;
                    ean8.saveProperties();
                } else if (key.equals("gs1_databar")) {
                    // The "gs1_databar" key drives the DataBar-14 properties class specifically.
                    Symbologies.GS1DataBar14Properties gs1 = new Symbologies.GS1DataBar14Properties();
                    gs1.enabled = symEnabled;
                    gs1.saveProperties();
                } else if (key.equals("hong_kong_2_of_5")) {
                    Symbologies.HongKong2of5Properties hongkong = new Symbologies.HongKong2of5Properties();
                    hongkong.enabled = symEnabled;
                    hongkong.saveProperties();
                } else if (key.equals("iata_2_of_5")) {
                    Symbologies.IATA2of5Properties iata = new Symbologies.IATA2of5Properties();
                    iata.enabled = symEnabled;
                    iata.saveProperties();
                } else if (key.equals("interleaved_2_of_5")) {
                    Symbologies.Interleaved2of5Properties interleave = new Symbologies.Interleaved2of5Properties();
                    interleave.enabled = symEnabled;
                    interleave.saveProperties();
                } else if (key.equals("matrix_2_of_5")) {
                    Symbologies.Matrix2of5Properties matrix2of5 = new Symbologies.Matrix2of5Properties();
                    matrix2of5.enabled = symEnabled;
                    matrix2of5.saveProperties();
                } else if (key.equals("micropdf417")) {
                    Symbologies.MicroPDF417Properties micro = new Symbologies.MicroPDF417Properties();
                    micro.enabled = symEnabled;
                    micro.saveProperties();
                } else if (key.equals("msi_plessey")) {
                    Symbologies.MSIPlesseyProperties msi = new Symbologies.MSIPlesseyProperties();
                    msi.enabled = symEnabled;
                    msi.saveProperties();
                } else if (key.equals("nec_2_of_5")) {
                    Symbologies.NEC2of5Properties nec = new Symbologies.NEC2of5Properties();
                    nec.enabled = symEnabled;
                    nec.saveProperties();
                } else if (key.equals("pdf417")) {
                    Symbologies.PDF417Properties pdf417 = new Symbologies.PDF417Properties();
                    pdf417.enabled = symEnabled;
                    pdf417.saveProperties();
                } else if (key.equals("plessey")) {
                    Symbologies.PlesseyProperties plessey = new Symbologies.PlesseyProperties();
                    plessey.enabled = symEnabled;
                    plessey.saveProperties();
                } else if (key.equals("qr_code")) {
                    Symbologies.QRProperties qr = new Symbologies.QRProperties();
                    qr.enabled = symEnabled;
                    qr.saveProperties();
                } else if (key.equals("straight_2_of_5")) {
                    Symbologies.Straight2of5Properties str2 = new Symbologies.Straight2of5Properties();
                    str2.enabled = symEnabled;
                    str2.saveProperties();
                } else if (key.equals("telepen")) {
                    Symbologies.TelepenProperties telepen = new Symbologies.TelepenProperties();
                    telepen.enabled = symEnabled;
                    telepen.saveProperties();
                } else if (key.equals("trioptic")) {
                    Symbologies.TriopticProperties trio = new Symbologies.TriopticProperties();
                    trio.enabled = symEnabled;
                    trio.saveProperties();
                } else if (key.equals("upc-a")) {
                    Symbologies.UPCAProperties upca = new Symbologies.UPCAProperties();
                    upca.enabled = symEnabled;
                    upca.saveProperties();
                } else if (key.equals("upc-e")) {
                    Symbologies.UPCEProperties upce = new Symbologies.UPCEProperties();
                    upce.enabled = symEnabled;
                    upce.saveProperties();
                } else {
                    // Reached only for keys that matched no setting branch and no symbology name.
                    // Nothing is changed on the decoder for such a key.
                    Log.e(TAG, "Unknown preference key" + key);
                }
            }
        }
    }
}
