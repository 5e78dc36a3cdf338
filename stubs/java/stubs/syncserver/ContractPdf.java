// Part of the sync-server stand-in: writes the PDF that contract/{id}/download serves, from the
// stored contract (ContractService): one A4 page listing its type, customer, dates, fields and
// instalments and, once signed, the uploaded signature image. Built with Apache PDFBox; the text is
// set in DejaVu Sans (a TrueType font with the Greek letters), embedded in the file.
package stubs.syncserver;

import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class ContractPdf {
    private static final File FONT = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");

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

        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            PDType0Font font = PDType0Font.load(doc, FONT);
            try (PDPageContentStream out = new PDPageContentStream(doc, page)) {
                out.beginText();
                out.setFont(font, 11);
                out.setLeading(16);
                out.newLineAtOffset(50, 790);
                for (String line : lines) {
                    out.showText(line);
                    out.newLine();
                }
                out.endText();
                if (image != null) {
                    int h = Math.max(1, 200 * image.getHeight() / Math.max(1, image.getWidth()));
                    PDImageXObject xobject = LosslessFactory.createFromImage(doc, image);
                    out.drawImage(xobject, 50, 770 - 16 * lines.size() - h, 200, h);
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            doc.save(bytes);
            return bytes.toByteArray();
        }
    }
}
