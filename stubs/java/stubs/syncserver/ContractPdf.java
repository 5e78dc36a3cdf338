// Part of the sync-server stand-in: writes the PDF that contract/{id}/download serves, from the
// stored contract (ContractService): one A4 page listing its type, customer, dates, fields and
// instalments and, once signed, the uploaded signature image. Text is set in Helvetica; each
// letter outside ASCII (Greek) gets a code from 128 up, named uniXXXX in the font's /Differences,
// which PDF readers map back to the letter.
package stubs.syncserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

final class ContractPdf {
    private ContractPdf() {
    }

    static byte[] of(JsonObject c, String title, byte[] signature) throws IOException {
        List<String> lines = new ArrayList<>();
        lines.add(title + " αρ. " + SyncServer.str(c, "contract"));
        lines.add("Πωλητής: " + SyncServer.str(c, "salesman_full_name"));
        lines.add("Πελάτης: " + SyncServer.str(c, "trdr_code") + "  ΑΦΜ: " + SyncServer.str(c, "tax_id"));
        lines.add("Ονοματεπώνυμο: " + SyncServer.str(c, "first_name") + " " + SyncServer.str(c, "last_name"));
        lines.add("Email: " + SyncServer.str(c, "email"));
        lines.add("Διάρκεια: " + SyncServer.str(c, "start_date") + " - " + SyncServer.str(c, "end_date"));
        for (JsonObject f : SyncServer.objects(c.get("contract_fields_data"))) {
            lines.add(SyncServer.str(f, "title") + ": " + SyncServer.str(f, "value"));
        }
        int n = 0;
        for (JsonObject i : SyncServer.objects(c.get("installments"))) {
            lines.add("Δόση " + ++n + ": " + SyncServer.str(i, "payment_date") + "  " + SyncServer.str(i, "payment_amount"));
        }
        BufferedImage image = signature == null ? null : ImageIO.read(new ByteArrayInputStream(signature));
        lines.add(signature == null ? "Χωρίς υπογραφή" : "Υπογραφή:");

        Map<Character, Integer> codes = new LinkedHashMap<>();
        StringBuilder page = new StringBuilder("BT /F1 11 Tf 50 790 Td 16 TL\n");
        for (String line : lines) {
            page.append('(');
            for (char ch : line.toCharArray()) {
                if (ch == '(' || ch == ')' || ch == '\\') page.append('\\').append(ch);
                else if (ch < 128) page.append(ch);
                else if (codes.size() < 128 || codes.containsKey(ch)) page.append((char) (int) codes.computeIfAbsent(ch, k -> 128 + codes.size()));
                else page.append('?');
            }
            page.append(") Tj T*\n");
        }
        page.append("ET\n");
        if (image != null) {
            int h = Math.max(1, 200 * image.getHeight() / Math.max(1, image.getWidth()));
            page.append("q 200 0 0 ").append(h).append(" 50 ").append(770 - 16 * lines.size() - h).append(" cm /Im1 Do Q\n");
        }
        StringBuilder differences = new StringBuilder("128");
        for (char ch : codes.keySet()) differences.append(String.format(" /uni%04X", (int) ch));

        List<byte[]> objects = new ArrayList<>();
        objects.add(text("<< /Type /Catalog /Pages 2 0 R >>"));
        objects.add(text("<< /Type /Pages /Kids [3 0 R] /Count 1 >>"));
        objects.add(text("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >>"
                + (image != null ? " /XObject << /Im1 6 0 R >>" : "") + " >> >>"));
        objects.add(stream("", page.toString().getBytes(ISO_8859_1)));
        objects.add(text("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding << /Type /Encoding"
                + " /BaseEncoding /WinAnsiEncoding /Differences [" + differences + "] >> >>"));
        if (image != null) {
            ByteArrayOutputStream rgb = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(rgb)) {
                for (int y = 0; y < image.getHeight(); y++) {
                    for (int x = 0; x < image.getWidth(); x++) {
                        int p = image.getRGB(x, y);
                        z.write(p >> 16);
                        z.write(p >> 8);
                        z.write(p);
                    }
                }
            }
            objects.add(stream("/Type /XObject /Subtype /Image /Width " + image.getWidth() + " /Height " + image.getHeight()
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode", rgb.toByteArray()));
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("%PDF-1.4\n".getBytes(ISO_8859_1));
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            out.write(((i + 1) + " 0 obj\n").getBytes(ISO_8859_1));
            out.write(objects.get(i));
            out.write("\nendobj\n".getBytes(ISO_8859_1));
        }
        int xref = out.size();
        StringBuilder tail = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int o : offsets) tail.append(String.format("%010d 00000 n \n", o));
        tail.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.write(tail.toString().getBytes(ISO_8859_1));
        return out.toByteArray();
    }

    private static byte[] text(String s) {
        return s.getBytes(ISO_8859_1);
    }

    private static byte[] stream(String dict, byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(("<< " + dict + " /Length " + data.length + " >>\nstream\n").getBytes(ISO_8859_1));
        out.write(data);
        out.write("\nendstream".getBytes(ISO_8859_1));
        return out.toByteArray();
    }
}
