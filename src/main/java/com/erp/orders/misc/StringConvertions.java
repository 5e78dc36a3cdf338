/*
 * Builds printer byte arrays from text, putting raw command bytes before chosen character
 * positions, and encodes each character through one of three per-character tables. The two
 * converters share one loop. They first count the command bytes so the array is sized exactly,
 * then emit each command just before the character whose one-based position its key names.
 * convertStringToAscii adds a fixed header that depends on printerType and always uses
 * getCharAsciiCode. convertStringToAsciiIso adds no header and picks its table from printerType.
 * The two command-string methods turn comma-separated numbers into bytes, read either as signed
 * values or as 0 to 255.
 */
package com.erp.orders.misc;

import java.util.HashMap;
import java.util.List;

public class StringConvertions {

    /**
     * Each commands entry is expected to hold one key of the form pos<n>, where n is a one-based
     * character position, mapped to comma-separated signed byte values. Entries are used strictly
     * in list order, so they must be sorted by position.
     */
    public byte[] convertStringToAscii(String text, List<HashMap<String, String>> commands, String printerType) {

        int size = text.length();
        int cmds = commands.size();
        int cmdsSize = 0;
        for (int i = 0; i < cmds; i++) {
            HashMap<String, String> cmd = commands.get(i);
            // The byte count comes from the map's printed form. A single-entry map printing as
            // {pos3=27,64} splits at '=' into "{pos3" and "27,64}", and the second part splits at
            // ',' into two pieces, so two bytes are reserved.
            String hmSiz[] = cmd.toString().split("=");
            String codex[] = hmSiz[1].split(",");
            cmdsSize += codex.length;
        }

        // a is the header length: 3 bytes when printerType equals "star" (an exact, case-sensitive
        // match) and 4 for any other type. The array is sized as header plus text length plus
        // command bytes, so the loop fills it exactly.
        int a = 4;
        if (printerType.equals("star")) {
            a = 3;
        }
        byte[] ASCIIArray = new byte[size + cmdsSize + a];

        if (printerType.equals("star")) {
            ASCIIArray[0] = 0x1b;
            ASCIIArray[1] = (byte) 't';
            ASCIIArray[2] = (byte) 13;

        } else {
            ASCIIArray[0] = 27;
            ASCIIArray[1] = 29;
            ASCIIArray[2] = 116;
            ASCIIArray[3] = 15;
        }

        // c walks the text characters and one position past the end. pos walks the commands, and i
        // counts the bytes written after the header.
        int c = 0;
        int pos = 0;
        // the write index only advances when a byte is written
        for (int i = 0; i < ASCIIArray.length - a; ) {
            // Example: text "AB" with commands [{pos1=27,33}] and a non-star printer gives 8
            // bytes. The header fills 0 to 3, 27 and 33 go to 4 and 5, and 'A' and 'B' go to 6 and
            // 7.
            if (cmds != 0) {
                if (pos < cmds) {
                    HashMap<String, String> cmd = commands.get(pos);
                    // Only the next unused command is checked, and its bytes go before character
                    // c. A key pos<n+1> for text of n characters still fires on the pass after the
                    // last character, because c keeps counting while i is short of the end.
                    if (cmd.get("pos" + (c + 1)) != null) {
                        String codex[] = cmd.get("pos" + (c + 1)).split(",");
                        for (String element : codex) {
                            // Byte.parseByte accepts only -128 to 127. It throws
                            // NumberFormatException for any other value, and also for a value with
                            // spaces around it.
                            ASCIIArray[i + a] = Byte.parseByte(element);
                            i++;
                        }
                        pos++;
                    }
                }
            }
            if (c < text.length()) {
                char ch = (char) text.charAt(c);


                // Characters always go through getCharAsciiCode here, whatever the printer type;
                // only the header changes.
                ASCIIArray[i + a] = getCharAsciiCode(ch);
                i++;
            }
            c++;
        }

        return ASCIIArray;
    }

    /**
     * Maps each Greek letter, with or without tonos, to one Latin letter shared by the upper and
     * lower case forms. Any other character is upper-cased and cast to byte, which keeps only its
     * low 8 bits. Example: 'γ' and 'Γ' both give 'c', and 'b' gives 'B'.
     */
    public byte getCharAsciiCodeIntermec(char ch) {
        byte sp;
        switch (ch) {
            case 'α':
            case 'Α':
            case 'ά':
            case 'Ά':
                sp = (byte) 'a';
                break;
            case 'Ε':
            case 'έ':
            case 'ε':
            case 'Έ':
                sp = (byte) 'e';
                break;
            case 'η':
            case 'Η':
            case 'ή':
            case 'Ή':
                sp = (byte) 'g';
                break;
            case 'Ί':
            case 'ί':
            case 'Ι':
            case 'ι':
            case 'Ϊ':
                sp = (byte) 'i';
                break;
            case 'ο':
            case 'Ο':
            case 'ό':
            case 'Ό':
                sp = (byte) 'o';
                break;
            case 'υ':
            case 'ύ':
            case 'Ύ':
            case 'Υ':
                sp = (byte) 't';
                break;
            case 'ω':
            case 'Ω':
            case 'ώ':
            case 'Ώ':
                sp = (byte) 'x';
                break;
            case 'β':
            case 'Β':
                sp = (byte) 'b';
                break;
            case 'Γ':
            case 'γ':
                sp = (byte) 'c';
                break;
            case 'Δ':
            case 'δ':
                sp = (byte) 'd';
                break;
            case 'ζ':
            case 'Ζ':
                sp = (byte) 'f';
                break;
            case 'Θ':
            case 'θ':
                sp = (byte) 'h';
                break;
            case 'Κ':
            case 'κ':
                sp = (byte) 'j';
                break;
            case 'Λ':
            case 'λ':
                sp = (byte) 'k';
                break;
            case 'Μ':
            case 'μ':
                sp = (byte) 'l';
                break;
            case 'Ν':
            case 'ν':
                sp = (byte) 'm';
                break;
            case 'Ξ':
            case 'ξ':
                sp = (byte) 'n';
                break;
            case 'Π':
            case 'π':
                sp = (byte) 'p';
                break;
            case 'Ρ':
            case 'ρ':
                sp = (byte) 'q';
                break;
            case 'Σ':
            case 'σ':
            case 'ς':
                sp = (byte) 'r';
                break;
            case 'Τ':
            case 'τ':
                sp = (byte) 's';
                break;
            case 'Φ':
            case 'φ':
                sp = (byte) 'u';
                break;
            case 'Χ':
            case 'χ':
                sp = (byte) 'v';
                break;
            case 'Ψ':
            case 'ψ':
                sp = (byte) 'w';
                break;
            default:
                sp = (byte) Character.toUpperCase(ch);
        }
        return sp;
    }

    /**
     * Uses the same placement loop as convertStringToAscii, but with no header. The character
     * table is chosen by comparing printerType ignoring case: "737" uses getCharAsciiCode,
     * "intermec" uses getCharAsciiCodeIntermec, and anything else uses getCharAsciiCodeIso.
     */
    public byte[] convertStringToAsciiIso(String text, List<HashMap<String, String>> commands, String printerType) {

        int size = text.length();
        int cmds = commands.size();
        int cmdsSize = 0;
        // Same one-entry-per-map byte count as in convertStringToAscii.
        for (int i = 0; i < cmds; i++) {
            HashMap<String, String> cmd = commands.get(i);
            String hmSiz[] = cmd.toString().split("=");
            String codex[] = hmSiz[1].split(",");
            cmdsSize += codex.length;
        }

        // Set to 0 so the index arithmetic matches convertStringToAscii with an empty header.
        int a = 0;

        byte[] ASCIIArray = new byte[size + cmdsSize + a];


        int c = 0;
        int pos = 0;
        // the write index only advances when a byte is written
        for (int i = 0; i < ASCIIArray.length - a; ) {
            if (cmds != 0) {
                if (pos < cmds) {
                    HashMap<String, String> cmd = commands.get(pos);
                    // Same rule as above: the next command fires only when its key names the
                    // current one-based position.
                    if (cmd.get("pos" + (c + 1)) != null) {
                        String codex[] = cmd.get("pos" + (c + 1)).split(",");
                        for (String element : codex) {
                            ASCIIArray[i + a] = Byte.parseByte(element);
                            i++;
                        }
                        pos++;
                    }
                }
            }
            // Only positions inside the text produce a character byte. The extra pass past the end
            // exists only for trailing commands.
            if (c < text.length()) {
                char ch = (char) text.charAt(c);
                if(printerType.equalsIgnoreCase("737")){

                    ASCIIArray[i + a] = getCharAsciiCode(ch);
                }else if(printerType.equalsIgnoreCase("intermec")){
                    ASCIIArray[i + a] = getCharAsciiCodeIntermec(ch);

                }else {
                    ASCIIArray[i + a] = getCharAsciiCodeIso(ch);

                }


                i++;
            }
            c++;
        }

        return ASCIIArray;
    }

    /**
     * Splits on commas and parses each piece as a signed byte, so "27,64" gives {27, 64}. A value
     * above 127, such as 200, throws NumberFormatException, and so does a piece with surrounding
     * spaces or an empty input string.
     */
    public byte[] convertCommandStringToBytes(String printerCommand) {


        String Commands[] = printerCommand.split(",");
        byte[] bytes = new byte[Commands.length];


        for (int i = 0; i < Commands.length; i++) {
            bytes[i] = Byte.parseByte(Commands[i]);
        }

        return bytes;
    }
    /**
     * Accepts 0 to 255 and trims spaces, so "27, 200" gives bytes 27 and -56, the two's-complement
     * form of 200. A value outside that range throws IllegalArgumentException, and a non-number
     * throws NumberFormatException from Integer.parseInt.
     */
    public byte[] convertCommandStringToUnsignedBytes(String printerCommand) {
        String commands[] = printerCommand.split(",");
        byte[] bytes = new byte[commands.length];

        for (int i = 0; i < commands.length; i++) {
            // Parse to int first to handle values up to 255
            int value = Integer.parseInt(commands[i].trim());
            if (value < 0 || value > 255) {
                throw new IllegalArgumentException("Value out of range for unsigned byte: " + value);
            }
            // Convert to unsigned byte (store in byte but treat as 0-255)
            bytes[i] = (byte)(value & 0xFF);
        }

        return bytes;
    }
    /**
     * Fixed table from Greek letters to single bytes. Capitals with tonos share the byte of the
     * plain capital, while lowercase letters with tonos have their own bytes. Any other character
     * is cast to byte and keeps only its low 8 bits, so ASCII passes through unchanged and an
     * unlisted character above 255 becomes whatever its low 8 bits are.
     */
    public byte getCharAsciiCode(char ch) {
        byte sp;
        switch (ch) {
            case 'Α':
            case 'Ά':
                sp = (byte) -128;
                break;
            case 'Β':
                sp = (byte) -127;
                break;
            case 'Γ':
                sp = (byte) -126;
                break;
            case 'Δ':
                sp = (byte) -125;
                break;
            case 'Ε':
            case 'Έ':
                sp = (byte) -124;
                break;
            case 'Ζ':
                sp = (byte) -123;
                break;
            case 'Η':
            case 'Ή':
                sp = (byte) -122;
                break;
            case 'Θ':
                sp = (byte) -121;
                break;
            case 'Ι':
            case 'Ί':
            case 'Ϊ':
                sp = (byte) -120;
                break;
            case 'Κ':
                sp = (byte) -119;
                break;
            case 'Λ':
                sp = (byte) -118;
                break;
            case 'Μ':
                sp = (byte) -117;
                break;
            case 'Ν':
                sp = (byte) -116;
                break;
            case 'Ξ':
                sp = (byte) -115;
                break;
            case 'Ο':
            case 'Ό':
                sp = (byte) -114;
                break;
            case 'Π':
                sp = (byte) -113;
                break;
            case 'Ρ':
                sp = (byte) -112;
                break;
            case 'Σ':
                sp = (byte) -111;
                break;
            case 'Τ':
                sp = (byte) -110;
                break;
            case 'Υ':
            case 'Ύ':
                sp = (byte) -109;
                break;
            case 'Φ':
                sp = (byte) -108;
                break;
            case 'Χ':
                sp = (byte) -107;
                break;
            case 'Ψ':
                sp = (byte) -106;
                break;
            case 'Ω':
            case 'Ώ':
                sp = (byte) -105;
                break;
            case 'α':
                sp = (byte) -104;
                break;
            case 'β':
                sp = (byte) -103;
                break;
            case 'γ':
                sp = (byte) -102;
                break;
            case 'δ':
                sp = (byte) -101;
                break;
            case 'ε':
                sp = (byte) -100;
                break;
            case 'ζ':
                sp = (byte) -99;
                break;
            case 'η':
                sp = (byte) -98;
                break;
            case 'θ':
                sp = (byte) -97;
                break;
            case 'ι':
                sp = (byte) -96;
                break;
            case 'κ':
                sp = (byte) -95;
                break;
            case 'λ':
                sp = (byte) -94;
                break;
            case 'μ':
                sp = (byte) -93;
                break;
            case 'ν':
                sp = (byte) -92;
                break;
            case 'ξ':
                sp = (byte) -91;
                break;
            case 'ο':
                sp = (byte) -90;
                break;
            case 'π':
                sp = (byte) -89;
                break;
            case 'ρ':
                sp = (byte) -88;
                break;
            case 'σ':
                sp = (byte) -87;
                break;
            case 'ς':
                sp = (byte) -86;
                break;
            case 'τ':
                sp = (byte) -85;
                break;
            case 'υ':
                sp = (byte) -84;
                break;
            case 'φ':
                sp = (byte) -83;
                break;
            case 'χ':
                sp = (byte) -82;
                break;
            case 'ψ':
                sp = (byte) -81;
                break;
            case 'ω':
                sp = (byte) -32;
                break;
            case 'έ':
                sp = (byte) -30;
                break;
            case 'ή':
                sp = (byte) -29;
                break;
            case 'ί':
                sp = (byte) -27;
                break;
            case 'ό':
                sp = (byte) -26;
                break;
            case 'ύ':
                sp = (byte) -25;
                break;
            case 'ώ':
                sp = (byte) -23;
                break;
            case 'ά':
                sp = (byte) -31;
                break;
            default:
                sp = (byte) ch;
                break;
        }
        return sp;
    }

    /**
     * Another fixed table, mapping Greek characters to values from 182 to 254. Java casts these to
     * negative bytes, so 193 becomes -63. 'Ϊ' shares the value of the plain capital Iota, and any
     * unlisted character is cast to byte, keeping only its low 8 bits.
     */
    public byte getCharAsciiCodeIso(char ch) {
        byte sp;
        switch (ch) {
            case 'Α':
                sp = (byte) 193;
                break;
            case 'Β':
                sp = (byte) 194;
                break;
            case 'Γ':
                sp = (byte) 195;
                break;
            case 'Δ':
                sp = (byte) 196;
                break;
            case 'Ε':
                sp = (byte) 197;
                break;
            case 'Ζ':
                sp = (byte) 198;
                break;
            case 'Η':
                sp = (byte) 199;
                break;
            case 'Θ':
                sp = (byte) 200;
                break;
            case 'Ι':
            case 'Ϊ':
                sp = (byte) 201;
                break;
            case 'Κ':
                sp = (byte) 202;
                break;
            case 'Λ':
                sp = (byte) 203;
                break;
            case 'Μ':
                sp = (byte) 204;
                break;
            case 'Ν':
                sp = (byte) 205;
                break;
            case 'Ξ':
                sp = (byte) 206;
                break;
            case 'Ο':
                sp = (byte) 207;
                break;
            case 'Π':
                sp = (byte) 208;
                break;
            case 'Ρ':
                sp = (byte) 209;
                break;
            case 'Σ':
                sp = (byte) 211;
                break;
            case 'Τ':
                sp = (byte) 212;
                break;
            case 'Υ':
                sp = (byte) 213;
                break;
            case 'Φ':
                sp = (byte) 214;
                break;
            case 'Χ':
                sp = (byte) 215;
                break;
            case 'Ψ':
                sp = (byte) 216;
                break;
            case 'Ω':
                sp = (byte) 217;
                break;
            case 'ί':
                sp = (byte) 223;
                break;
            case 'α':
                sp = (byte) 225;
                break;
            case 'β':
                sp = (byte) 226;
                break;
            case 'γ':
                sp = (byte) 227;
                break;
            case 'δ':
                sp = (byte) 228;
                break;
            case 'ε':
                sp = (byte) 229;
                break;
            case 'ζ':
                sp = (byte) 230;
                break;
            case 'η':
                sp = (byte) 231;
                break;
            case 'θ':
                sp = (byte) 232;
                break;
            case 'ι':
                sp = (byte) 233;
                break;
            case 'κ':
                sp = (byte) 234;
                break;
            case 'λ':
                sp = (byte) 235;
                break;
            case 'μ':
                sp = (byte) 236;
                break;
            case 'ν':
                sp = (byte) 237;
                break;
            case 'ξ':
                sp = (byte) 238;
                break;
            case 'ο':
                sp = (byte) 239;
                break;
            case 'π':
                sp = (byte) 240;
                break;
            case 'ρ':
                sp = (byte) 241;
                break;
            case 'ς':
                sp = (byte) 242;
                break;
            case 'σ':
                sp = (byte) 243;
                break;
            case 'τ':
                sp = (byte) 244;
                break;
            case 'υ':
                sp = (byte) 245;
                break;
            case 'φ':
                sp = (byte) 246;
                break;
            case 'χ':
                sp = (byte) 247;
                break;
            case 'ψ':
                sp = (byte) 248;
                break;
            case 'ω':
                sp = (byte) 249;
                break;
            case 'ό':
                sp = (byte) 252;
                break;
            case 'ύ':
                sp = (byte) 253;
                break;
            case 'ώ':
                sp = (byte) 254;
                break;
            case 'Ά':
                sp = (byte) 182;
                break;
            case 'Έ':
                sp = (byte) 184;
                break;
            case 'Ή':
                sp = (byte) 185;
                break;
            case 'Ί':
                sp = (byte) 186;
                break;
            case 'Ό':
                sp = (byte) 188;
                break;
            case 'Ύ':
                sp = (byte) 190;
                break;
            case 'Ώ':
                sp = (byte) 191;
                break;
            case 'ά':
                sp = (byte) 220;
                break;
            case 'έ':
                sp = (byte) 221;
                break;
            case 'ή':
                sp = (byte) 222;
                break;
            default:
                sp = (byte) ch;
                break;
        }
        return sp;
    }
}
