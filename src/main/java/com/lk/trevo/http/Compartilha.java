/*
 * Builds a narrow, receipt-style PDF of a lottery ticket (Bilhete) with iText and opens Android's
 * share sheet for it. The constructor runs two passes. gerarResponsivo() lays the ticket out on a
 * throwaway page 1000 points tall in the cache folder. At the same time it feeds the same elements
 * into a ColumnText 10000 points tall and returns how far that column filled.
 * gerarResponsivo(float) then rebuilds the content on a page of exactly that height under
 * files/pdfs and shares it through a FileProvider. Both passes read the ticket, the cota list and
 * the company name stored by the constructor; any exception shows a Toast and turns that pass's
 * result into 0.
 */
package com.lk.trevo.http;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.Barcode128;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import trv.Aposta;
import trv.Bilhete;
import trv.Cotacao;
import trv.LotoFacil;
import trv.MilharBrinde;
import trv.Quininha;
import trv.Seninha;

/**
 * Holds one ticket and its context for the two passes. Creating an instance is what produces and
 * shares the PDF, so no further call is needed after construction.
 */
public class Compartilha {

    private static String OWNER_PASS = "Owner123";
    private static String USER_PASS = "Hello123";
    private ProgressDialog dialogo_buscar;
    private Bilhete bilhete;
    private MilharBrinde mb;
    private AlertDialog alerta;
    /**
     * Used for the cache and files folders, the FileProvider URI, starting the chooser and the
     * error Toasts.
     */
    Context con;
    /**
     * The constructor always overwrites this default with its n argument; it is printed centered
     * under the top line.
     */
    String empresa = "PARA TODOS";
    /**
     * First line of every ticket, printed centered in the 17-point title font.
     */
    private String tracejado = "----------------------";
    private int linha;
    private static Font catFont = new Font(Font.FontFamily.HELVETICA, 24,
            Font.BOLD);
    /**
     * Applied by the measuring pass to the company line.
     */
    private static Font redFont = new Font(Font.FontFamily.TIMES_ROMAN, 12,
            Font.NORMAL, BaseColor.RED);
    private static Font subFont = new Font(Font.FontFamily.TIMES_ROMAN, 16,
            Font.BOLD);
    /**
     * Font for the bold "( retorno ... )" lines shown above lottery guesses.
     */
    private static Font smallBold = new Font(Font.FontFamily.TIMES_ROMAN, 12,
            Font.BOLD);
    /**
     * List searched by the Quininha, Seninha and LotoFacil getCotaById lookups when computing a
     * guess's return.
     */
    private ArrayList<Cotacao> cotas;
    private boolean multi = false;

    /**
     * Runs both passes at once: the inner call measures the content height, and the outer call
     * builds the sized PDF and opens the chooser. If the measuring pass fails, it returns 0 after
     * its Toast, and that 0 is passed on as the page height.
     */
    public Compartilha(Context context, Bilhete bil, ArrayList<Cotacao> co, String n) {
        this.con = context;
        this.bilhete = bil;
        this.cotas = co;
        this.empresa = n;
        this.gerarResponsivo(this.gerarResponsivo());
    }

    /**
     * Splits on simbolo, which String.split treats as a regular expression, sorts the pieces as
     * text and rejoins them with the same symbol. For "10-02-33" and "-" this gives "02-10-33".
     * Because the sort is textual, "5" lands after "10" unless numbers are zero-padded.
     */
    private static String ordenarJogo(String jogo,String simbolo) {
        String[] tokens = jogo.split(simbolo);
        Arrays.sort(tokens);
        return join(tokens,simbolo);
    }

    /**
     * Puts the separator only between pieces, never after the last, so {"a","b","c"} with "-"
     * gives "a-b-c". A null separator simply concatenates the pieces, and an empty array gives an
     * empty string.
     */
    public static String join(String[] pieces, String separator) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < pieces.length; i++) {
            buffer.append(pieces[i]);
            if (separator != null && i < pieces.length - 1) {
                buffer.append(separator);
            }
        }
        return buffer.toString();
    }


    /**
     * Uses the Brazilian currency format, with dot thousands and comma decimals (1234.5 gives
     * 1.234,50 plus the symbol), then removes the literal "R$". Any spacing the format placed
     * beside the symbol stays in the result.
     */
    private String formatarValorDecimal(double valor){
        Locale locale = new Locale("pt","BR");
        return NumberFormat.getCurrencyInstance(locale).format(valor).replace("R$","");
    }

    /**
     * Counts one per array element, so the result always equals dezenas.length; an empty array
     * gives 0.
     */
    private int getQtdCaracteres(String[] dezenas) {
        int x = 0;
        for (int i = 0; i < dezenas.length; i++) {
            x++;
        }
        return x;
    }


    /**
     * Appends every element followed by two spaces, so ["01","02"] gives "01  02  " with a
     * trailing pair; an empty list gives "".
     */
    private String getStringOfArrayList(ArrayList<String> dezenas) {
        String x = "";
        for (int i = 0; i < dezenas.size(); i++) {
            x += dezenas.get(i) + "  ";
        }
        return x;
    }

    /**
     * Measuring pass. Each element is added both to a 216-wide page and to a ColumnText whose box
     * runs from y 0 up to y 10000. After ct.go() places everything, 10000 minus the final yLine is
     * the height the content used, and the constructor passes that to gerarResponsivo(float). The
     * PDF written here is deleted before returning. On any exception, a Toast shows the message
     * and the method returns 0.
     */
    public float gerarResponsivo() {
        try {
            // The app's own cache folder, writable without a storage permission, as the share
            // pass's files folder is.
            String path = con.getCacheDir() + "/";
            String fileName = path + "bilhete_template_novo.pdf";

            File file1 = new File(fileName);
            if (file1.exists())
                file1.delete();

            Font fontHeader = new Font(Font.FontFamily.HELVETICA, 14, Font.BOLD, BaseColor.BLACK);
            Font fontBlack = new Font(Font.FontFamily.HELVETICA, 13, Font.UNDEFINED, BaseColor.BLACK);
            Font fontList = new Font(Font.FontFamily.HELVETICA, 13, Font.UNDEFINED, BaseColor.BLACK);
            Font fontConcurso = new Font(Font.FontFamily.HELVETICA, 13, Font.BOLD, BaseColor.BLACK);
            Font fontTitle = new Font(Font.FontFamily.HELVETICA, 17, Font.BOLD, BaseColor.BLACK);
            Font fontFooter = new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL, BaseColor.GRAY);
            Font fontTotal = new Font(Font.FontFamily.HELVETICA, 20, Font.BOLD, BaseColor.RED);
            // Separator paragraph reused after almost every block, on the page and in the column
            // alike.
            Paragraph linha = new Paragraph("===================================", fontFooter);

            // Documento
            Rectangle rect = new Rectangle(216, 1000);
            // The page rectangle's background colour tints the whole page pale yellow.
            rect.setBackgroundColor(new BaseColor(255, 255, 222));

            // Margins of 4 points on each side leave 208 points of text width on the 216-point
            // page.
            Document document = new Document(rect, 4, 4, 4, 4);
            PdfWriter wri = null;
            // If the writer cannot be created, wri stays null and the getDirectContent call below
            // throws, which the outer catch turns into a Toast and a 0 result.
            try {
                wri = PdfWriter.getInstance(document, new FileOutputStream(file1));
            } catch (Exception e) {

            }
            // The document must be open before getDirectContent or any add call; iText rejects
            // content added to an unopened document.
            document.open();

            PdfContentByte cb = wri.getDirectContent();
            ColumnText ct = new ColumnText(cb);
            // A column 200 wide from y 0 to 10000, far taller than any ticket. This lets ct.go()
            // place every queued element in one column, so yLine shows how far down the content
            // reached.
            ct.setSimpleColumn(new Rectangle(200, 10000));

            Paragraph emp = new Paragraph(tracejado, fontTitle);
            emp.setAlignment(Element.ALIGN_CENTER);
            document.add(emp);
            // Each element goes to both document and ct. Only the column copy is measured, so
            // anything added only to the document does not count toward the height.
            ct.addElement(emp);


            document.add(linha);
            ct.addElement(linha);

            emp = new Paragraph(empresa, fontTitle);
            emp.setAlignment(Element.ALIGN_CENTER);
            // setFont switches this paragraph to the 12-point red Times font instead of fontTitle.
            emp.setFont(redFont);
            document.add(emp);
            ct.addElement(emp);
            document.add(linha);
            ct.addElement(linha);
            emp = new Paragraph("Este bilhete so tem validade com codigo de seguranca. O Bilhete Virtual é intransferivel", fontFooter);
            document.add(emp);
            ct.addElement(emp);
            document.add(linha);

            ct.addElement(linha);
            // %-10.10s pads or cuts the label to exactly 10 characters, so "Agente: " (8
            // characters) gets two trailing spaces before the agent number and name.
            String agenteLine = String.format(Locale.getDefault(), "%-10.10s %s\n", "Agente: ", bilhete.getVendedor().getNumero() + " - " + bilhete.getVendedor().getNome() + "\n");
            emp = new Paragraph(agenteLine, fontBlack);
            document.add(emp);
            ct.addElement(emp);
            document.add(linha);
            ct.addElement(linha);
            String s = "Data..: " + bilhete.getData() + " " + bilhete.getHora() + "\n";
            emp = new Paragraph(s, fontBlack);
            document.add(emp);
            ct.addElement(emp);

            document.add(linha);

            ct.addElement(linha);


            s = "Bilhete..: " + bilhete.getPoule() + "\n";
            emp = new Paragraph(s, fontBlack);
            document.add(emp);
            ct.addElement(emp);

            document.add(linha);
            ct.addElement(linha);

            // One bold line per extraction, built by Format.format from its name and turno with a
            // width of 36.
            for (int i = 0; i < bilhete.getExtracoes().size(); i++) {
                s = Format.format((bilhete.getExtracoes().get(i)).getNome(),(bilhete.getExtracoes().get(i)).getTurno(),36);
                emp = new Paragraph(s, fontConcurso);
                document.add(emp);
                ct.addElement(emp);

            }

            document.add(linha);
            ct.addElement(linha);
            // For each bet: its modality name, then either centered guesses or the modality's own
            // imprimir text, then one amount line and a separator.
            for (int i = 0; i < bilhete.getApostas().size(); i++) {
                document.add(new Paragraph((bilhete.getApostas().get(i)).getModalidade().getNome().toUpperCase(), fontBlack));
                ct.addElement(new Paragraph((bilhete.getApostas().get(i)).getModalidade().getNome().toUpperCase(), fontBlack));
                Aposta aposta = bilhete.getApostas().get(i);

                // getImprimir_centro selects the centered one-guess-per-line layout. The
                // instanceof tests below decide whether a return figure is added for each guess.
                if (aposta.getModalidade().getImprimir_centro()) {
                    if (aposta.getModalidade() instanceof Quininha) {
                        for (int l = 0; l < aposta.getPalpites().size(); l++) {
                            // A guess's return is the bet total from calcularTotal()[0], split
                            // evenly over all guesses, times the cota for the guess's count of
                            // numbers. For example, a total of 10.00 over 2 guesses gives 5.00
                            // each. A guess "01-02-03-04-05" has 5 numbers, so a cota of 800 would
                            // print "( retorno [5] 4000 )".
                            double valor = aposta.getModalidade().calcularTotal(aposta.getPalpites(),
                                    aposta.isDividir(),
                                    aposta.getValor(),
                                    aposta.getColocacao(), bilhete.getVendedor().getRegiao())[0];
                            // With no guesses the loop never runs, so this division is only ever
                            // by a positive count.
                            valor = valor / aposta.getPalpites().size();
                            int dezenas = aposta.getPalpites().get(l).split("-").length;
                            double value = Quininha.getCotaById(cotas, Quininha.getIdCota(dezenas));
                            double resultado = value * valor;
                            // #.## prints at most two decimals and drops trailing zeros, using the
                            // default locale's separator, so 4000.0 prints as 4000.
                            DecimalFormat tt = new DecimalFormat("#.##");
                            String a = tt.format(resultado);
                            String palpite = aposta.getPalpites().get(l);
                            dezenas = palpite.split("-").length;
                            s = "( retorno [" + dezenas + "] " + a + " )" + "\n";
                            String perm = aposta.getPalpites().get(l) + "\n";
                            emp = new Paragraph(s, smallBold);
                            emp.setAlignment(Element.ALIGN_CENTER);
                            document.add(emp);
                            ct.addElement(emp);

                            emp = new Paragraph(perm, fontList);
                            emp.setAlignment(Element.ALIGN_CENTER);
                            document.add(emp);
                            ct.addElement(emp);
                        }
                    } else if (aposta.getModalidade() instanceof Seninha) {
                        for (int l = 0; l < aposta.getPalpites().size(); l++) {
                            double valor = aposta.getModalidade().calcularTotal(aposta.getPalpites(),
                                    aposta.isDividir(),
                                    aposta.getValor(),
                                    aposta.getColocacao(), bilhete.getVendedor().getRegiao())[0];
                            valor = valor / aposta.getPalpites().size();
                            int dezenas = aposta.getPalpites().get(l).split("-").length;
                            double value = Seninha.getCotaById(cotas, Seninha.getIdCota(dezenas));
                            double resultado = value * valor;
                            DecimalFormat tt = new DecimalFormat("#.##");
                            String a = tt.format(resultado);
                            String palpite = aposta.getPalpites().get(l);
                            dezenas = palpite.split("-").length;
                            s = "( retorno [" + dezenas + "] " + a + " )" + "\n";
                            String perm = aposta.getPalpites().get(l) + "\n";
                            emp = new Paragraph(s, smallBold);
                            emp.setAlignment(Element.ALIGN_CENTER);
                            document.add(emp);
                            ct.addElement(emp);

                            emp = new Paragraph(perm, fontList);
                            emp.setAlignment(Element.ALIGN_CENTER);
                            document.add(emp);
                            ct.addElement(emp);
                        }
                    } else if (aposta.getModalidade() instanceof LotoFacil) {
                        for (int l = 0; l < aposta.getPalpites().size(); l++) {
                            double valor = aposta.getModalidade().calcularTotal(aposta.getPalpites(),
                                    aposta.isDividir(),
                                    aposta.getValor(),
                                    aposta.getColocacao(), bilhete.getVendedor().getRegiao())[0];
                            valor = valor / aposta.getPalpites().size();
                            int dezenas = aposta.getPalpites().get(l).split("-").length;
                            double value = LotoFacil.getCotaById(cotas, LotoFacil.getIdCota(dezenas));
                            double resultado = value * valor;
                            DecimalFormat tt = new DecimalFormat("#.##");
                            String a = tt.format(resultado);
                            String palpite = aposta.getPalpites().get(l);
                            dezenas = palpite.split("-").length;
                            s = "( retorno [" + dezenas + "] " + a + " )" + "\n";
                            String perm = aposta.getPalpites().get(l) + "\n";
                            emp = new Paragraph(s, smallBold);
                            emp.setAlignment(Element.ALIGN_CENTER);
                            document.add(emp);
                            ct.addElement(emp);

                            emp = new Paragraph(perm, fontList);
                            emp.setAlignment(Element.ALIGN_CENTER);
                            document.add(emp);
                            ct.addElement(emp);
                        }
                    } else {
                        // Other centered modalities print their guesses one per line with no
                        // return figure.
                        for (int l = 0; l < aposta.getPalpites().size(); l++) {
                            String perm = aposta.getPalpites().get(l) + "\n";
                            emp = new Paragraph(perm, fontList);
                            emp.setAlignment(Element.ALIGN_CENTER);
                            document.add(emp);
                            ct.addElement(emp);
                        }
                    }

                } else {
                    // The modality formats all its guesses itself; the two newlines after the text
                    // leave a gap before the amount line.
                    String text = aposta.getModalidade().imprimir(aposta.getPalpites());
                    document.add(new Paragraph(text, fontList));
                    ct.addElement(new Paragraph(text, fontList));
                    document.add(new Chunk("\n\n"));
                    ct.addElement(new Chunk("\n\n"));
                }

                // A divided bet prints its placement, "(DIV)" and calcularTotal()[0], padded to a
                // 31-character line.
                if (aposta.isDividir()) {


                    double valor = aposta.getModalidade().calcularTotal(aposta.getPalpites(),
                            aposta.isDividir(),
                            aposta.getValor(),
                            aposta.getColocacao(), bilhete.getVendedor().getRegiao())[0];

                    String valores = imprimirValorFormatado(aposta.getColocacao().getColocacao() + " (DIV) ", valor, 31);
                    document.add(new Chunk(valores));
                    ct.addElement(new Chunk(valores));
                    document.add(linha);
                    ct.addElement(linha);
                } else {
                    // Otherwise both entries of the array are used: [0] as the amount at the right
                    // edge, and [1] with two decimals after " a " in the label.
                    double[] valores = aposta.getModalidade().calcularTotal(aposta.getPalpites(),
                            aposta.isDividir(),
                            aposta.getValor(),
                            aposta.getColocacao(), bilhete.getVendedor().getRegiao());

                    double valor = valores[0];
                    double cemPessoas = valores[1];
                    // ###,##0.00 always shows two decimals and at least one integer digit, so 0.5
                    // becomes 0.50, with the default locale's separators.
                    DecimalFormat tt = new DecimalFormat("###,##0.00");
                    String respostaStr = tt.format(cemPessoas);
                    String valorStr = imprimirValorFormatado(aposta.getColocacao().getColocacao() + " a " + respostaStr, valor, 31);
                    document.add(new Chunk(valorStr));
                    ct.addElement(new Chunk(valorStr));
                    document.add(linha);
                    ct.addElement(linha);
                }

            }

            // The gift line appears only when the ticket carries a MilharBrinde; the " 01/01" text
            // is printed as written.
            if (bilhete.getBrinde() != null) {
                emp = new Paragraph("MILHAR BRINDE...:    " + bilhete.getBrinde().getJogo() + " 01/01", fontBlack);
                document.add(emp);
                document.add(linha);
                ct.addElement(emp);
                ct.addElement(linha);
            }

            double total = bilhete.getTotal();
            // The label is padded to 30 characters and the total printed with two decimals in the
            // default locale, so 12.5 appears as 12.50 or 12,50 depending on that locale.
            s = String.format(Locale.getDefault(), "%-30.30s %.2f\n", "TOTAL R$ ", total);
            emp = new Paragraph(s, fontBlack);
            document.add(emp);
            document.add(linha);
            ct.addElement(emp);
            ct.addElement(linha);


            Barcode128 code128 = new Barcode128();

            // The barcode encodes the ticket's codebar followed by a fixed digit string, while the
            // readable line printed below it carries only the codebar.
            code128.setCode(bilhete.getCodebar() + "000000109871213218765412987");
            code128.setCodeType(Barcode128.CODE128);
            code128.setBarHeight(40);
            code128.setTextAlignment(4);

            // Null bar and text colours leave the library defaults. The image is built from cb,
            // which needs the writer created above.
            com.itextpdf.text.Image barcodeImage = code128.createImageWithBarcode(cb, null, null);

            document.add(barcodeImage);
            ct.addElement(barcodeImage);
            document.add(linha);
            ct.addElement(linha);
            emp = new Paragraph(bilhete.getCodebar() + "\n");
            emp.setAlignment(Element.ALIGN_CENTER);
            document.add(emp);
            ct.addElement(emp);
            document.add(linha);
            ct.addElement(linha);
            emp = new Paragraph("O Pagamento é feito apenas 1 vez por pule, portanto não transfira seu bilhete virtual" + "\n", fontFooter);
            document.add(emp);
            document.add(linha);
            ct.addElement(emp);
            ct.addElement(linha);
            ct.addElement(linha);


            // go() places the queued elements from the column's top down and leaves yLine at the
            // bottom of the last one placed.
            ct.go();
            // Altura ocupada pelo conteúdo na coluna de 10000 pontos
            float alturaFinal = 10000 - ct.getYLine();


            // Closing flushes the PDF to the cache file. Deleting it right after means this pass
            // leaves no file behind, since only the height is kept.
            document.close();

            file1.delete();


            return alturaFinal;
        } catch (Exception e) {
            Toast.makeText(con, "ERRO: "+e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Reached only after an exception; the constructor then uses this 0 as the page height for
        // the sharing pass.
        return 0;
    }



    /**
     * Sharing pass. Rebuilds the ticket on a page exactly altura points tall, saves it as
     * files/pdfs/bilhete_template_novo.pdf and offers it through ACTION_SEND. It measures the
     * column again and returns that height, which the constructor ignores. Any exception,
     * including a FileProvider path error, shows a Toast and returns 0 without sharing.
     */
    public float gerarResponsivo(float altura) {
        try {
            // Diretório dentro dos arquivos do app
            File diretorio = new File(con.getFilesDir(), "pdfs");
            // mkdirs creates the pdfs folder on first use. Its result is not checked, so a failure
            // only surfaces when the output stream is opened.
            if (!diretorio.exists()) {
                diretorio.mkdirs();
            }

            // Caminho completo do PDF
            String fileName = new File(diretorio, "bilhete_template_novo.pdf").getAbsolutePath();

            File file1 = new File(fileName);
            // Removes the file from an earlier share before writing the new one.
            if (file1.exists()) {
                file1.delete();
            }

            Font fontHeader = new Font(Font.FontFamily.HELVETICA, 14, Font.BOLD, BaseColor.BLACK);
            Font fontBlack = new Font(Font.FontFamily.HELVETICA, 13, Font.UNDEFINED, BaseColor.BLACK);
            Font fontList = new Font(Font.FontFamily.HELVETICA, 13, Font.UNDEFINED, BaseColor.BLACK);
            Font fontConcurso = new Font(Font.FontFamily.HELVETICA, 13, Font.BOLD, BaseColor.BLACK);
            Font fontTitle = new Font(Font.FontFamily.HELVETICA, 17, Font.BOLD, BaseColor.BLACK);
            Font fontFooter = new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL, BaseColor.GRAY);
            Font fontTotal = new Font(Font.FontFamily.HELVETICA, 20, Font.BOLD, BaseColor.RED);
            Paragraph linha = new Paragraph("===================================", fontFooter);

            // The page height is the value measured by the first pass, instead of that pass's
            // fixed 1000.
            Rectangle rect = new Rectangle(216, altura);
            rect.setBackgroundColor(new BaseColor(255, 255, 222));

            Document document = new Document(rect, 4, 4, 4, 4);
            // Unlike the measuring pass, a failure to create the writer goes straight to the outer
            // catch.
            PdfWriter wri = PdfWriter.getInstance(document, new FileOutputStream(file1));
            document.open();

            PdfContentByte cb = wri.getDirectContent();
            ColumnText ct = new ColumnText(cb);
            ct.setSimpleColumn(new Rectangle(200, 10000));

            Paragraph emp = new Paragraph(tracejado, fontTitle);
            emp.setAlignment(Element.ALIGN_CENTER);
            document.add(emp);
            ct.addElement(emp);

            document.add(linha);
            ct.addElement(linha);

            // The company line here keeps the 17-point bold title font.
            emp = new Paragraph(empresa, fontTitle);
            emp.setAlignment(Element.ALIGN_CENTER);
            document.add(emp);
            ct.addElement(emp);

            document.add(linha);
            ct.addElement(linha);

            emp = new Paragraph("Este bilhete só tem validade com código de segurança. O Bilhete Virtual é intransferível", fontFooter);
            document.add(emp);
            ct.addElement(emp);

            document.add(linha);
            ct.addElement(linha);

            String agenteLine = String.format(Locale.getDefault(), "%-10.10s %s\n", "Agente: ",
                    bilhete.getVendedor().getNumero() + " - " + bilhete.getVendedor().getNome() + "\n");
            emp = new Paragraph(agenteLine, fontBlack);
            document.add(emp);
            ct.addElement(emp);

            document.add(linha);
            ct.addElement(linha);

            String s = "Data..: " + bilhete.getData() + " " + bilhete.getHora() + "\n";
            emp = new Paragraph(s, fontBlack);
            document.add(emp);
            ct.addElement(emp);

            document.add(linha);
            ct.addElement(linha);

            s = "Bilhete..: " + bilhete.getPoule() + "\n";
            emp = new Paragraph(s, fontBlack);
            document.add(emp);
            ct.addElement(emp);

            document.add(linha);
            ct.addElement(linha);

            for (int i = 0; i < bilhete.getExtracoes().size(); i++) {
                s = Format.format(bilhete.getExtracoes().get(i).getNome(), bilhete.getExtracoes().get(i).getTurno(), 36);
                emp = new Paragraph(s, fontConcurso);
                document.add(emp);
                ct.addElement(emp);
            }

            document.add(linha);
            ct.addElement(linha);

            for (int i = 0; i < bilhete.getApostas().size(); i++) {
                Aposta aposta = bilhete.getApostas().get(i);
                document.add(new Paragraph(aposta.getModalidade().getNome().toUpperCase(), fontBlack));

                if (aposta.getModalidade().getImprimir_centro()) {
                    // One centered paragraph per guess; for the three cota lotteries, a bold
                    // return line comes first, computed as in the measuring pass.
                    for (int l = 0; l < aposta.getPalpites().size(); l++) {
                        // Only the lotteries with a cota table show a return, as when measuring.
                        if (aposta.getModalidade() instanceof Quininha || aposta.getModalidade() instanceof Seninha
                                || aposta.getModalidade() instanceof LotoFacil) {
                        double valor = aposta.getModalidade().calcularTotal(aposta.getPalpites(), aposta.isDividir(), aposta.getValor(),
                                aposta.getColocacao(), bilhete.getVendedor().getRegiao())[0];
                        valor = valor / aposta.getPalpites().size();
                        int dezenas = aposta.getPalpites().get(l).split("-").length;
                        // The chained test picks the cota lookup matching the modality. Quininha
                        // is the fallback, and the enclosing check makes it reached only for a
                        // Quininha.
                        double value = aposta.getModalidade() instanceof Seninha ? Seninha.getCotaById(cotas, Seninha.getIdCota(dezenas))
                                : aposta.getModalidade() instanceof LotoFacil ? LotoFacil.getCotaById(cotas, LotoFacil.getIdCota(dezenas))
                                : Quininha.getCotaById(cotas, Quininha.getIdCota(dezenas));
                        double resultado = value * valor;
                        DecimalFormat tt = new DecimalFormat("#.##");
                        String a = tt.format(resultado);
                        String palpite = aposta.getPalpites().get(l);
                        dezenas = palpite.split("-").length;
                        s = "( retorno [" + dezenas + "] " + a + " )\n";
                        emp = new Paragraph(s, smallBold);
                        emp.setAlignment(Element.ALIGN_CENTER);
                        document.add(emp);
                        ct.addElement(emp);
                        }
                        String perm = aposta.getPalpites().get(l) + "\n";
                        emp = new Paragraph(perm, fontList);
                        emp.setAlignment(Element.ALIGN_CENTER);
                        document.add(emp);
                        ct.addElement(emp);
                    }
                } else {
                    String text = aposta.getModalidade().imprimir(aposta.getPalpites());
                    document.add(new Paragraph(text, fontList));
                    ct.addElement(new Paragraph(text, fontList));
                    document.add(new Chunk("\n\n"));
                    ct.addElement(new Chunk("\n\n"));
                }

                if (aposta.isDividir()) {
                    double valor = aposta.getModalidade().calcularTotal(aposta.getPalpites(), aposta.isDividir(), aposta.getValor(),
                            aposta.getColocacao(), bilhete.getVendedor().getRegiao())[0];
                    // Pads the divided-bet line to 35 characters.
                    String valores = imprimirValorFormatado(aposta.getColocacao().getColocacao() + " (DIV) ", valor, 35);
                    document.add(new Chunk(valores));
                    ct.addElement(new Chunk(valores));
                    document.add(linha);
                    ct.addElement(linha);
                } else {
                    double[] valores = aposta.getModalidade().calcularTotal(aposta.getPalpites(), aposta.isDividir(), aposta.getValor(),
                            aposta.getColocacao(), bilhete.getVendedor().getRegiao());
                    double valor = valores[0];
                    double cemPessoas = valores[1];
                    DecimalFormat tt = new DecimalFormat("###,##0.00");
                    String respostaStr = tt.format(cemPessoas);
                    // Same label as the measuring pass, placement then " a " and the second
                    // calcularTotal entry, padded to 35 characters.
                    String valorStr = imprimirValorFormatado(aposta.getColocacao().getColocacao() + " a " + respostaStr, valor, 35);
                    document.add(new Chunk(valorStr));
                    ct.addElement(new Chunk(valorStr));
                    document.add(linha);
                    ct.addElement(linha);
                }
            }

            if (bilhete.getBrinde() != null) {
                emp = new Paragraph("MILHAR BRINDE...:    " + bilhete.getBrinde().getJogo() + " 01/01", fontBlack);
                document.add(emp);
                document.add(linha);
                ct.addElement(emp);
                ct.addElement(linha);
            }

            double total = bilhete.getTotal();
            s = String.format(Locale.getDefault(), "%-30.30s %.2f\n", "TOTAL R$ ", total);
            emp = new Paragraph(s, fontBlack);
            document.add(emp);
            document.add(linha);
            ct.addElement(emp);
            ct.addElement(linha);

            Barcode128 code128 = new Barcode128();
            // Same barcode content and settings as in the measuring pass.
            code128.setCode(bilhete.getCodebar() + "000000109871213218765412987");
            code128.setCodeType(Barcode128.CODE128);
            code128.setBarHeight(40);
            code128.setTextAlignment(4);
            com.itextpdf.text.Image barcodeImage = code128.createImageWithBarcode(cb, null, null);
            document.add(barcodeImage);
            document.add(linha);
            ct.addElement(linha);

            emp = new Paragraph(bilhete.getCodebar() + "\n");
            emp.setAlignment(Element.ALIGN_CENTER);
            document.add(emp);
            ct.addElement(emp);

            document.add(linha);
            ct.addElement(linha);

            emp = new Paragraph("O Pagamento é feito apenas 1 vez por pule, portanto não transfira seu bilhete virtual\n", fontFooter);
            document.add(emp);
            document.add(linha);
            ct.addElement(emp);
            ct.addElement(linha);

            ct.go();
            // This height is measured the same way as in gerarResponsivo(), from the top of the
            // 10000-point column.
            float alturaFinal = 10000 - ct.getYLine();

            // The file must be closed, and so complete, before another app is handed a URI to it.
            document.close();

            // Gerar URI e compartilhar
            Uri uri = FileProvider.getUriForFile(
                    con,
                    con.getPackageName() + ".provider",
                    file1
            );

            // The URI comes from the FileProvider registered under the package name plus
            // ".provider". getUriForFile throws if files/pdfs is not among its configured paths,
            // and that lands in the catch.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets the chosen app open the content URI without any storage
            // permission of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FLAG_ACTIVITY_NEW_TASK lets the callers pass the application context.
            con.startActivity(Intent.createChooser(shareIntent, "Compartilhar PDF").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            // The constructor discards this value; the PDF stays in files/pdfs until the next
            // share overwrites it.
            return alturaFinal;
        } catch (Exception e) {
            Toast.makeText(con, "ERRO: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return 0;
    }

    // Função para imprimir valores formatados
    private String imprimirValorFormatado(String rotulo, double valor, int largura) {
        // Puts the label at the left and the formatted value at the right of a line largura
        // characters wide. For example, label "1/5 (DIV) " (10 characters) and value 2.5 ("2.50"
        // or "2,50", 4 characters) at width 31 get 17 spaces between them.
        DecimalFormat formato = new DecimalFormat("###,##0.00");
        String valorFormatado = formato.format(valor);
        StringBuilder resultado = new StringBuilder();
        // When label and value together are longer than largura, the count is negative. The loop
        // then adds no spaces, and the line runs past the width.
        int espaco = largura - (rotulo.length() + valorFormatado.length());
        resultado.append(rotulo);
        for (int i = 0; i < espaco; i++) {
            resultado.append(" ");
        }
        resultado.append(valorFormatado).append("\n");
        return resultado.toString();
    }
}
