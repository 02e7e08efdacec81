/*
 * Holds one ticket of bets (apostas) loaded through Gson and renders it on two kinds of printer.
 * imprimirBilhete streams printer command bytes section by section through SendDataByte, which
 * sends each chunk either to a BluetoothService or to a raw OutputStream depending on
 * printer_modo. imprimirBilhete2 instead drives an IPosPrinterService with formatted text calls
 * and ends with a single perform-print call. The byte path shares the static arrays
 * Command.ESC_Align and Command.GS_ExclamationMark: each step writes the wanted value into index 2
 * and then sends the array, so the write must come before the send. Per-bet amounts come from each
 * modality's calcularTotal, while getTotalBilhete and getAposta_simples derive their figures from
 * the bet list and the extractions.
 */
package trv;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import com.google.gson.annotations.SerializedName;
import com.iposprinter.iposprinterservice.IPosPrinterCallback;
import com.iposprinter.iposprinterservice.IPosPrinterService;
import com.lk.trevo.http.BluetoothService;
import com.lk.trevo.http.Compartilha;
import com.lk.trevo.http.Format;
import com.lk.trevo.http.Printer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Java serialization of an instance requires every non-transient field's object (Aposta, Vendedor,
 * Extracao, MilharBrinde, ApostaSimples) to be Serializable as well, otherwise writeObject throws
 * NotSerializableException.
 */
public class Bilhete implements Serializable {

    @SerializedName("poule")
    private String poule;

    @SerializedName("data")
    private String data;

    @SerializedName("hora")
    private String hora;

    @SerializedName("status")
    private boolean status;

    @SerializedName("apostas")
    private ArrayList<Aposta> apostas;

    @SerializedName("envio")
    private String envio;

    @SerializedName("codebar")
    private String codebar;

    @SerializedName("vendedor")
    private Vendedor vendedor;

    /**
     * Stored total printed by both print paths. Nothing in this class recomputes it from the bets;
     * getTotalBilhete computes a separate figure and does not write it here.
     */
    private double total;
    /**
     * Written only by setAposta_simples. getAposta_simples ignores this field and rebuilds its
     * list from apostas on every call.
     */
    private ArrayList<ApostaSimples> aposta_simples;
    private String chave;
    private String nome_banca;
    private String msg;
    private String mensagem;
    private boolean c;
    private boolean r;
    private ArrayList<Extracao> extracoes;
    private MilharBrinde brinde;

    public double getTotal() {
        return total;
    }

    public MilharBrinde getBrinde() {
        return brinde;
    }

    public void setBrinde(MilharBrinde brinde) {
        this.brinde = brinde;
    }

    public String getPoule() {
        return poule;
    }

    public void setPoule(String poule) {
        this.poule = poule;
    }

    public String getCodebar() {
        return codebar;
    }

    public void setCodebar(String codebar) {
        this.codebar = codebar;
    }

    public ArrayList<Aposta> getApostas() {
        return apostas;
    }

    public void setApostas(ArrayList<Aposta> apostas) {
        this.apostas = apostas;
    }

    public String getEnvio() {
        return envio;
    }

    public void setEnvio(String envio) {
        this.envio = envio;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public Vendedor getVendedor() {
        return vendedor;
    }

    public void setVendedor(Vendedor vendedor) {
        this.vendedor = vendedor;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }


    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }


    private void imprimirRodape() {
    }

    /**
     * Formats with the pt-BR currency instance, for example 1234.5 gives the symbol followed by
     * 1.234,50. Any run of two plain spaces in the result is then removed.
     */
    private String formatarValorDecimal(double d) {
        Locale ptBr = new Locale("pt", "BR");
        return NumberFormat.getCurrencyInstance(ptBr).format(d).replace("  ", "");
    }



    /**
     * Builds the header bytes (bold on, then the banca name on its own line) into a buffer instead
     * of sending them. Any exception while building returns null, and imprimirBilhete passes that
     * result to SendDataByte unchanged.
     */
    private byte[] imprimirCabecalho() {


        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            bytes.write(PrinterCommand.POS_Set_Bold(1));
            bytes.write(PrinterCommand.POS_Print_Text(this.getNome_banca() + "\n", "utf-8", 20, 1, 1, 32));

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return bytes.toByteArray();


    }

    /**
     * Sends a 31-dash separator line. Exceptions from the command builder are caught and dropped,
     * so a failure only omits the line.
     */
    private void imprimirDIV(BluetoothService service_print, OutputStream outputStream, int printer_modo) {
        try {
            // Index 2 is reset to 0 and the array resent before every separator. This way the
            // dashes print with that setting whatever an earlier section left in the shared array.
            Command.GS_ExclamationMark[2] = 0;
            SendDataByte(service_print, Command.GS_ExclamationMark, outputStream, printer_modo);
            SendDataByte(service_print, PrinterCommand.POS_Print_Text("-------------------------------\n",
                    "utf-8", 20, 0, 1, 32), outputStream, printer_modo);

        } catch (Exception ex) {

        }
    }

    /**
     * Prints each bet in list order: the modality name in upper case, then its guesses (palpites)
     * in a layout chosen by modality type and getImprimir_centro(), then a value line, then a
     * separator. It always returns null. apostas and vendedor must be non-null.
     */
    private byte[] imprimirJogos(BluetoothService BLUETOOTH, OutputStream outputStream, int printer_modo) {

        // Each bet section starts from alignment value 0, sent before the loop.
        Command.ESC_Align[2] = 0;
        SendDataByte(BLUETOOTH, Command.ESC_Align, outputStream, printer_modo);

        try {
            for (int i = 0; i < this.apostas.size(); i++) {
                Modalidade modalidade = this.apostas.get(i).getModalidade();
                SendDataByte(BLUETOOTH, PrinterCommand.POS_Print_Text(modalidade.getNome().toUpperCase() + "\n", "utf-8", 20, 0, 1, 32), outputStream, printer_modo);

                // When the modality asks for centered output, alignment value 1 is sent before the
                // guesses.
                if (modalidade.getImprimir_centro()) {
                    Command.ESC_Align[2] = 1;
                    SendDataByte(BLUETOOTH, Command.ESC_Align, outputStream, printer_modo);
                    if (modalidade instanceof Quininha) {
                        Quininha quininha = (Quininha) modalidade;


                        // imprimir2 receives element 0 of calcularTotal together with the vendor's
                        // cotacoes, so the printed text can include amounts derived from the bet
                        // total.
                        double totalAposta = apostas.get(i).getModalidade().calcularTotal(apostas.get(i).getPalpites(), apostas.get(i).isDividir(), apostas.get(i).getValor(), apostas.get(i).getColocacao(), vendedor.getRegiao())[0];

                        SendDataByte(BLUETOOTH, quininha.imprimir2(this.apostas.get(i).getPalpites(), this.vendedor.getCotacoes(), totalAposta).getBytes("utf-8"), outputStream, printer_modo);
                        SendDataByte(BLUETOOTH, "\n\n".getBytes("utf-8"), outputStream, printer_modo);
                    } else if (modalidade instanceof Seninha) {

                        Seninha seninha = (Seninha) modalidade;

                        double totalAposta = apostas.get(i).getModalidade().calcularTotal(apostas.get(i).getPalpites(), apostas.get(i).isDividir(), apostas.get(i).getValor(), apostas.get(i).getColocacao(), vendedor.getRegiao())[0];

                        SendDataByte(BLUETOOTH, seninha.imprimir2(this.apostas.get(i).getPalpites(), this.vendedor.getCotacoes(), totalAposta).getBytes("utf-8"), outputStream, printer_modo);

                        SendDataByte(BLUETOOTH, "\n\n".getBytes("utf-8"), outputStream, printer_modo);
                    } else {
                        // Generic modalities print one guess per line.
                        for (int w = 0; w < this.apostas.get(i).getPalpites().size(); w++) {
                            SendDataByte(BLUETOOTH, this.apostas.get(i).getPalpites().get(w).getBytes("utf-8"), outputStream, printer_modo);
                            SendDataByte(BLUETOOTH, "\n".getBytes("utf-8"), outputStream, printer_modo);
                        }
                        // Only this branch sends alignment 0 again after the guesses. The Quininha
                        // and Seninha branches leave 1 as the last alignment sent.
                        Command.ESC_Align[2] = 0;
                        SendDataByte(BLUETOOTH, Command.ESC_Align, outputStream, printer_modo);
                    }
                } else {
                    // Without centering, Quininha still uses imprimir2 with totals and cotacoes,
                    // while Seninha and every other modality use the plain imprimir(palpites).
                    if (modalidade instanceof Quininha) {

                        double totalAposta = apostas.get(i).getModalidade().calcularTotal(apostas.get(i).getPalpites(), apostas.get(i).isDividir(), apostas.get(i).getValor(), apostas.get(i).getColocacao(), vendedor.getRegiao())[0];

                        SendDataByte(BLUETOOTH, ((Quininha) modalidade).imprimir2(this.apostas.get(i).getPalpites(), this.vendedor.getCotacoes(), totalAposta).getBytes("utf-8"), outputStream, printer_modo);
                        SendDataByte(BLUETOOTH, "\n".getBytes("utf-8"), outputStream, printer_modo);
                    } else if (modalidade instanceof Seninha) {
                        SendDataByte(BLUETOOTH, modalidade.imprimir(this.apostas.get(i).getPalpites()).getBytes("utf-8"), outputStream, printer_modo);
                        SendDataByte(BLUETOOTH, "\n".getBytes("utf-8"), outputStream, printer_modo);
                    } else {
                        SendDataByte(BLUETOOTH, modalidade.imprimir(this.apostas.get(i).getPalpites()).getBytes("utf-8"), outputStream, printer_modo);
                        SendDataByte(BLUETOOTH, "\n".getBytes("utf-8"), outputStream, printer_modo);
                    }
                }

                // Region 1 prints only the colocacao label and total element 0. Other regions also
                // append element 1 after " a ".
                if (vendedor.getRegiao() == 1) {
                    // A split (dividir) bet prints the label with " (DIV) " and only element 0 of
                    // calcularTotal.
                    if (this.apostas.get(i).isDividir()) {
                        double totalAposta = this.apostas.get(i).getModalidade().calcularTotal(apostas.get(i).getPalpites(), apostas.get(i).isDividir(), apostas.get(i).getValor(), apostas.get(i).getColocacao(), vendedor.getRegiao())[0];
                        SendDataByte(BLUETOOTH, imprimirValorFormatado(this.apostas.get(i).getColocacao().getColocacao() + " (DIV) ", totalAposta, 31).getBytes("utf-8"), outputStream, printer_modo);
                        imprimirDIV(BLUETOOTH, outputStream, printer_modo);
                    } else {

                        // Non-split bets read both elements, so calcularTotal must return at least
                        // two values here.
                        double[] totalAposta = this.apostas.get(i).getModalidade().calcularTotal(apostas.get(i).getPalpites(), apostas.get(i).isDividir(), apostas.get(i).getValor(), apostas.get(i).getColocacao(), vendedor.getRegiao());
                        double r1 = totalAposta[0];
                        double r2 = totalAposta[1];
                        String valor_multi = new DecimalFormat("###,##0.00").format(r2);

                        SendDataByte(BLUETOOTH, imprimirValorFormatado(this.apostas.get(i).getColocacao().getColocacao(), r1, 31).getBytes("utf-8"), outputStream, printer_modo);

                        imprimirDIV(BLUETOOTH, outputStream, printer_modo);
                    }
                } else {
                    if (this.apostas.get(i).isDividir()) {

                        double totalAposta = this.apostas.get(i).getModalidade().calcularTotal(apostas.get(i).getPalpites(), apostas.get(i).isDividir(), apostas.get(i).getValor(), apostas.get(i).getColocacao(), vendedor.getRegiao())[0];

                        SendDataByte(BLUETOOTH, imprimirValorFormatado(this.apostas.get(i).getColocacao().getColocacao() + " (DIV) ", totalAposta, 31).getBytes("utf-8"), outputStream, printer_modo);
                        imprimirDIV(BLUETOOTH, outputStream, printer_modo);
                    } else {

                        double[] totalAposta = this.apostas.get(i).getModalidade().calcularTotal(apostas.get(i).getPalpites(), apostas.get(i).isDividir(), apostas.get(i).getValor(), apostas.get(i).getColocacao(), vendedor.getRegiao());
                        double r1 = totalAposta[0];
                        double r2 = totalAposta[1];
                        String valor_multi = new DecimalFormat("###,##0.00").format(r2);

                        // Example: colocacao "1/5", element 1 = 2.5 and element 0 = 10 give a line
                        // like "1/5 a 2,50" padded to 31 columns and ending in 10,00. The decimal
                        // separators follow the default locale.
                        SendDataByte(BLUETOOTH, imprimirValorFormatado(this.apostas.get(i).getColocacao().getColocacao() + " a " + valor_multi, r1, 31).getBytes("utf-8"), outputStream, printer_modo);

                        imprimirDIV(BLUETOOTH, outputStream, printer_modo);
                    }
                }
            }
            return null;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Right-aligns valor after texto within numColunas characters by padding with spaces, then
     * adds a newline. Example: texto "Total R$ " (9 chars) and valor 12.5, formatted as "12.50" (5
     * chars) in a locale using a dot, give 31 - 14 = 17 spaces.
     */
    private String imprimirValorFormatado(String texto, double valor, int numColunas) {

        String valor_multi = new DecimalFormat("###,##0.00").format(valor);
        StringBuilder sb = new StringBuilder();
        // If texto and value together are longer than numColunas, numEspacos is zero or negative.
        // The loop then adds nothing and the line runs past the column count.
        int numEspacos = numColunas - (texto.length() + valor_multi.length());
        sb.append(texto);

        for (int y = 0; y < numEspacos; y++) {
            sb.append(" ");
        }

        sb.append(valor_multi);
        sb.append("\n");

        return sb.toString();
    }

    /**
     * Routes one chunk of bytes by printer_modo. PRINTER58 writes to the Bluetooth service,
     * PRINTER80 writes to the stream, and any other mode sends nothing.
     */
    private void SendDataByte(BluetoothService service_print, byte[] data, OutputStream outputStream, int printer_modo) {

        if (printer_modo == Printer.PRINTER58) {

            // If the service is not in state 3, the chunk is dropped silently. No error reaches
            // the caller.
            if (service_print.getState() != 3) {
                return;
            }
            service_print.write(data);
        } else if (printer_modo == Printer.PRINTER80) {
            try {
                // Each chunk is flushed as soon as it is written. Write failures are caught and
                // dropped, so later chunks are still attempted.
                outputStream.write(data);
                outputStream.flush();
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Writes directly to service_print, without checking the printer mode or the connection state.
     * Both alignment writes send the same static Command.ESC_Align array, with index 2 set to 1.
     * The sequence ends with a paper feed, a cut and a printer init.
     */
    private void Print_BMP(BluetoothService service_print) {

        Bitmap bitmap = Other.createAppIconText(null, "CASA EXEMPLO", 2.0f, true, 2);
        if (bitmap == null)
            return;
        // Sets bytes 2 and 3 of the shared GS_LeftSp array. Any later send of that array anywhere
        // carries these values.
        Command.GS_LeftSp[2] = 100;
        Command.GS_LeftSp[3] = 100;
        Command.ESC_Align[2] = 1;
        service_print.write(Command.ESC_Align);

        byte[] data = PrintPicture.POS_PrintBMP(bitmap, 300, 0);
        Command.ESC_Align[2] = 1;
        service_print.write(Command.ESC_Align);
        service_print.write(data);
        service_print.write(PrinterCommand.POS_Set_PrtAndFeedPaper(3));
        service_print.write(PrinterCommand.POS_Set_Cut(1));
        service_print.write(PrinterCommand.POS_Set_PrtInit());
    }

    /**
     * Prints the footer: font size, barcode selection, the barcode itself, the code as text, a
     * separator, the msg text, another separator, two blank lines and finally Command.ESC_Init.
     * Exceptions stop the remaining steps and are only logged.
     */
    private void imprimirRecibo(String codebar2, BluetoothService BLUETOOTH, OutputStream outputStream, int printer_modo) {
        SendDataByte(BLUETOOTH, PrinterCommand.POS_Set_FontSize(2, 1), outputStream, printer_modo);
        try {

            Command.ESC_Align[2] = 0;
            SendDataByte(BLUETOOTH, Command.ESC_Align, outputStream, printer_modo);
            // Entry 7 of Util.byteCodebar is sent before the barcode bytes built from codebar2.
            SendDataByte(BLUETOOTH, Util.byteCodebar[7], outputStream, printer_modo);
            byte[] buffer = PrinterCommand.getCodeBarCommand(codebar2, 69, 2, 80, 2, 2);
            // These literal bytes are sent directly, without touching the shared ESC_Align array,
            // right before the barcode data.
            byte[] c = new byte[]{27, 97, 0};
            SendDataByte(BLUETOOTH, c, outputStream, printer_modo);
            SendDataByte(BLUETOOTH, buffer, outputStream, printer_modo);

            Command.ESC_Align[2] = 1;
            SendDataByte(BLUETOOTH, Command.ESC_Align, outputStream, printer_modo);
            Command.GS_ExclamationMark[2] = 0;
            SendDataByte(BLUETOOTH, Command.GS_ExclamationMark, outputStream, printer_modo);
            SendDataByte(BLUETOOTH, PrinterCommand.POS_Set_Bold(1), outputStream, printer_modo);
            // The code is repeated as bold text under the barcode, with 24 as the last argument
            // instead of the 32 used elsewhere.
            SendDataByte(BLUETOOTH, PrinterCommand.POS_Print_Text("\n" + codebar2 + "\n",
                    "utf-8", 20, 0, 1, 24), outputStream, printer_modo);

            Command.GS_ExclamationMark[2] = 0;
            SendDataByte(BLUETOOTH, Command.GS_ExclamationMark, outputStream, printer_modo);
            Command.ESC_Align[2] = 0;
            SendDataByte(BLUETOOTH, Command.ESC_Align, outputStream, printer_modo);
            SendDataByte(BLUETOOTH, PrinterCommand.POS_Set_Bold(0), outputStream, printer_modo);


            imprimirDIV(BLUETOOTH, outputStream, printer_modo);

            // String concatenation turns a null msg into the text "null", which is printed.
            String obs = this.getMsg() + "\n";

            SendDataByte(BLUETOOTH, PrinterCommand.POS_Set_Bold(1), outputStream, printer_modo);
            Command.GS_ExclamationMark[2] = 0;
            SendDataByte(BLUETOOTH, Command.GS_ExclamationMark, outputStream, printer_modo);
            Command.ESC_Align[2] = 0;
            SendDataByte(BLUETOOTH, Command.ESC_Align, outputStream, printer_modo);

            SendDataByte(BLUETOOTH, obs.getBytes("utf-8"), outputStream, printer_modo);

            Command.GS_ExclamationMark[2] = 0;
            SendDataByte(BLUETOOTH, Command.GS_ExclamationMark, outputStream, printer_modo);
            Command.ESC_Align[2] = 0;
            SendDataByte(BLUETOOTH, Command.ESC_Align, outputStream, printer_modo);
            SendDataByte(BLUETOOTH, PrinterCommand.POS_Set_Bold(0), outputStream, printer_modo);

            imprimirDIV(BLUETOOTH, outputStream, printer_modo);

            SendDataByte(BLUETOOTH, "\n\n".getBytes("utf-8"), outputStream, printer_modo);
            // ESC_Init is the last send, after the feed lines, so every setting changed above is
            // left to the init command.
            SendDataByte(BLUETOOTH, Command.ESC_Init, outputStream, printer_modo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Prints the whole ticket in a fixed order: header, vendor and date, ticket number,
     * extractions, bets, optional bonus line, total, then the receipt footer. vendedor, extracoes
     * and apostas must be non-null.
     */
    public void imprimirBilhete(BluetoothService service_print, OutputStream outputStream, int printer_modo) throws UnsupportedEncodingException {


        // The header bytes are built before anything is sent and go out between the first two
        // separators.
        byte[] dados_cabecalho = this.imprimirCabecalho();
        Command.ESC_Align[2] = 1;
        SendDataByte(service_print, Command.ESC_Align, outputStream, printer_modo);

        imprimirDIV(service_print, outputStream, printer_modo);

        SendDataByte(service_print, dados_cabecalho, outputStream, printer_modo);

        imprimirDIV(service_print, outputStream, printer_modo);

        SendDataByte(service_print, PrinterCommand.POS_Set_Bold(1), outputStream, printer_modo);
        Command.GS_ExclamationMark[2] = 0;
        SendDataByte(service_print, Command.GS_ExclamationMark, outputStream, printer_modo);
        Command.ESC_Align[2] = 0;
        SendDataByte(service_print, Command.ESC_Align, outputStream, printer_modo);

        imprimirDIV(service_print, outputStream, printer_modo);

        // Reads vendedor directly, so a ticket without a vendor throws NullPointerException here,
        // after the header has already been sent.
        String vendedor_bilhete = "Vendedor..: " + this.vendedor.getNumero() + "-" + this.vendedor.getNome() + "\n";
        String data_bilhete = "Data......: " + this.data + " " + this.hora + "\n";

        SendDataByte(service_print, PrinterCommand.POS_Print_Text(vendedor_bilhete, "utf-8", 20, 0, 1, 32), outputStream, printer_modo);
        SendDataByte(service_print, PrinterCommand.POS_Print_Text(data_bilhete, "utf-8", 20, 0, 1, 32), outputStream, printer_modo);

        imprimirDIV(service_print, outputStream, printer_modo);

        String numero_bilhete = "Bilhete..: " + this.poule;
        SendDataByte(service_print,
                PrinterCommand.POS_Print_Text(numero_bilhete + "\n",
                        "utf-8", 20, 0, 1, 32),
                outputStream, printer_modo); // Imprimir numero bilhete


        imprimirDIV(service_print, outputStream, printer_modo);

        // imprimirLoterias ends with its own separator, so imprimirJogos starts right after it.
        imprimirLoterias(service_print, outputStream, printer_modo);

        imprimirJogos(service_print, outputStream, printer_modo);

        // The bonus (brinde) line appears only when a MilharBrinde is set. The block then resets
        // size and alignment, turns bold off for a plain dash line and turns bold back on for the
        // total.
        if(brinde != null){
            SendDataByte(service_print, PrinterCommand.POS_Print_Text(
                    "MILHAR BRINDE...:      " + brinde.getJogo() + " 1P\n", "utf-8", 20, 0, 1, 32
            ), outputStream, printer_modo);

            Command.GS_ExclamationMark[2] = 0;
            SendDataByte(service_print, Command.GS_ExclamationMark, outputStream, printer_modo);
            Command.ESC_Align[2] = 0;
            SendDataByte(service_print, Command.ESC_Align, outputStream, printer_modo);
            SendDataByte(service_print, PrinterCommand.POS_Set_Bold(0), outputStream, printer_modo);
            SendDataByte(service_print, "-------------------------------\n".getBytes("utf-8"), outputStream, printer_modo);
            SendDataByte(service_print, PrinterCommand.POS_Set_Bold(1), outputStream, printer_modo);
        }



        // The total comes from the stored total field padded to 31 columns, not from
        // getTotalBilhete.
        SendDataByte(service_print, PrinterCommand.POS_Print_Text(
                imprimirValorFormatado("Total R$ ", this.total, 31),
                "utf-8", 20, 0, 1, 32), outputStream, printer_modo);

        imprimirDIV(service_print, outputStream, printer_modo);

        // The footer barcode uses the codebar field as loaded.
        imprimirRecibo(codebar, service_print, outputStream, printer_modo);
    }

    /**
     * Prints one line per extraction, formatted by Format.format2 with name, turno and 31,
     * followed by a separator. extracoes must be non-null.
     */
    private void imprimirLoterias(BluetoothService BLUETOOTH, OutputStream outputStream, int printer_modo) {

        for (int i = 0; i < this.extracoes.size(); i++) {
            SendDataByte(BLUETOOTH, PrinterCommand.POS_Print_Text(
                    Format.format2(this.extracoes.get(i).getNome(), this.extracoes.get(i).getTurno(), 31) + "\n",
                    "utf-8", 20, 0, 1, 32), outputStream, printer_modo);
        }
        imprimirDIV(BLUETOOTH, outputStream, printer_modo);

    }

    /**
     * Prints through IPosPrinterService. Extractions, bets and the bonus come from the bilhete
     * argument, while vendor, cotacoes, total, codebar, poule, date and msg come from this
     * instance. A RemoteException at any call stops the remaining calls and is swallowed.
     */
    public void imprimirBilhete2(Bilhete bilhete, IPosPrinterService mIPosPrinterService, IPosPrinterCallback callback) {
        try {
            // printerInit is issued first and printerPerformPrint last. The text calls in between
            // are queued on the service before the final perform call.
            mIPosPrinterService.printerInit(callback);
            mIPosPrinterService.setPrinterPrintDepth(5, callback);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String dataAtual = sdf.format(new Date(System.currentTimeMillis()));
            String codbarras = String.valueOf(System.currentTimeMillis());
            codbarras = String.valueOf(vendedor.getId()) + codbarras.substring(codbarras.length() - 4);
            String linhaAgente = "Agente: " + this.vendedor.getNumero() + " " + this.vendedor.getNome() + "\n";
            mIPosPrinterService.PrintSpecFormatText("BANCA MODELO", "ST", 48, 1, callback);
            mIPosPrinterService.PrintSpecFormatText("-------------------------------\n", "ST", 24, 1, callback);
            mIPosPrinterService.PrintSpecFormatText("Este bilhete so tem validade\ncom codigo de seguranca.\nReclamacoes 7 dias", "ST", 24, 0, callback);
            mIPosPrinterService.PrintSpecFormatText("-------------------------------\n", "ST", 24, 1, callback);

            mIPosPrinterService.PrintSpecFormatText(linhaAgente, "ST", 32, 0, callback);
            mIPosPrinterService.PrintSpecFormatText("-------------------------------\n", "ST", 24, 1, callback);


            // Each extraction prints as name, a space and turno on its own line.
            for (int z = 0; z < bilhete.getExtracoes().size(); z++) {
                String extacao = bilhete.getExtracoes().get(z).getNome() + " " + bilhete.getExtracoes().get(z).getTurno() + "\n";
                mIPosPrinterService.PrintSpecFormatText(extacao, "ST", 32, 0, callback);
            }

            mIPosPrinterService.PrintSpecFormatText("-------------------------------\n", "ST", 24, 1, callback);

            // Modality names are matched case-insensitively against fixed lists. A name that
            // matches no list falls through to the final else, which prints one guess per line.
            if (bilhete.getApostas().size() > 0) {
                for (Aposta aposta : bilhete.getApostas()) {
                    mIPosPrinterService.PrintSpecFormatText(aposta.getModalidade().getNome().toUpperCase(), "ST", 32, 0, callback);


                    if (aposta.getModalidade().getNome().equalsIgnoreCase("Dupla de Grupo") ||
                            aposta.getModalidade().getNome().equalsIgnoreCase("Duque de Dezena") ||
                            aposta.getModalidade().getNome().equalsIgnoreCase("Passe") ||
                            aposta.getModalidade().getNome().equalsIgnoreCase("Grupo Combinado") ||
                            aposta.getModalidade().getNome().equalsIgnoreCase("Passe Vai (PS)")  ||
                            aposta.getModalidade().getNome().equalsIgnoreCase("Passe Vai Vem (PC)")  ){


                        // Guesses are joined with two spaces each, and every character at one of
                        // these indexes (13, 27, 41, … in steps of 14) is replaced by a newline.
                        int[] posicoesTraco = {13, 27, 41, 55, 69, 83, 97, 111, 125, 139, 153, 167, 181, 195, 209};

                        StringBuilder str = new StringBuilder();
                        for (String p : aposta.getPalpites()) {
                            str.append(p + "  ");
                        }

                        String texto = str.toString();
                        String novoTexto = "";

                        // The character at a listed index is dropped and a newline takes its
                        // place, so no text shifts. Example: 5-character guesses take 7 characters
                        // each, so index 13 is the second trailing space of every second guess,
                        // giving two guesses per line.
                        for (int y = 0; y < texto.length(); y++) {
                            if (verificaPosicao(posicoesTraco, y)) {
                                novoTexto += "\n";
                            } else {
                                novoTexto += texto.charAt(y);
                            }
                        }

                        mIPosPrinterService.PrintSpecFormatText(novoTexto, "ST", 48, 0, callback);

                    } else if (aposta.getModalidade().getNome().equalsIgnoreCase("Milhar") ||
                            aposta.getModalidade().getNome().equalsIgnoreCase("Milhar e Centena") ||
                            aposta.getModalidade().getNome().equalsIgnoreCase("Milhar Cen Dez") ||
                            aposta.getModalidade().getNome().equalsIgnoreCase("Milhar Dez")) {

                        // Guesses are joined with one space each and broken at indexes 14, 29, …
                        // in steps of 15. Four-digit guesses take 5 characters each, so index 14
                        // is the space after the third guess, giving three per line. Breaks stop
                        // after index 149.
                        int[] posicoesTraco = {14, 29, 44, 59, 74, 89, 104, 119, 134, 149};
                        StringBuilder str = new StringBuilder();
                        for (String p : aposta.getPalpites()) {
                            str.append(p + " ");
                        }
                        String texto = str.toString();
                        String novoTexto = "";
                        for (int y = 0; y < texto.length(); y++) {
                            if (verificaPosicao(posicoesTraco, y)) {
                                novoTexto += "\n";
                            } else {
                                novoTexto += texto.charAt(y);
                            }
                        }
                        mIPosPrinterService.PrintSpecFormatText(novoTexto, "ST", 48, 0, callback);

                    } else if (aposta.getModalidade().getNome().equalsIgnoreCase("Centena") ||
                            aposta.getModalidade().getNome().equalsIgnoreCase("Centena Dez")) {

                        // The step here is 16, so three-digit guesses taking 4 characters each
                        // break after every fourth guess, with index 15 being the space after the
                        // fourth.
                        int[] posicoesTraco = {15, 31, 47, 63, 79, 95, 111, 127};
                        StringBuilder str = new StringBuilder();
                        for (String p : aposta.getPalpites()) {
                            str.append(p + " ");
                        }
                        String texto = str.toString();
                        String novoTexto = "";
                        for (int y = 0; y < texto.length(); y++) {
                            if (verificaPosicao(posicoesTraco, y)) {
                                novoTexto += "\n";
                            } else {
                                novoTexto += texto.charAt(y);
                            }
                        }
                        mIPosPrinterService.PrintSpecFormatText(novoTexto, "ST", 48, 0, callback);

                    } else if (aposta.getModalidade().getNome().equalsIgnoreCase("Grupo") |
                            aposta.getModalidade().getNome().equalsIgnoreCase("Dezena")) {

                        // This reuses the step-15 positions. Two-digit guesses take 3 characters
                        // each, so index 14 is the space after the fifth guess. The condition uses
                        // a single |, so both comparisons always run, with the same outcome as ||.
                        int[] posicoesTraco = {14, 29, 44, 59, 74, 89, 104, 119, 134, 149};
                        StringBuilder str = new StringBuilder();
                        for (String p : aposta.getPalpites()) {
                            str.append(p + " ");
                        }
                        String texto = str.toString();
                        String novoTexto = "";
                        for (int y = 0; y < texto.length(); y++) {
                            if (verificaPosicao(posicoesTraco, y)) {
                                novoTexto += "\n";
                            } else {
                                novoTexto += texto.charAt(y);
                            }
                        }
                        mIPosPrinterService.PrintSpecFormatText(novoTexto, "ST", 48, 0, callback);

                    } else if (aposta.getModalidade().getNome().equalsIgnoreCase("Terno de Grupo") ||
                            aposta.getModalidade().getNome().equalsIgnoreCase("Terno de Dezena")) {

                        // Terno modalities print each guess on its own line without any breaking.
                        for (String p : aposta.getPalpites()) {
                            mIPosPrinterService.PrintSpecFormatText(p, "ST", 48, 0, callback);
                            mIPosPrinterService.PrintSpecFormatText("\n", "ST", 24, 0, callback);
                        }
                    } else if (aposta.getModalidade().getNome().equalsIgnoreCase("MM") ||
                            aposta.getModalidade().getNome().equalsIgnoreCase("MMCC") ||
                            aposta.getModalidade().getNome().equalsIgnoreCase("CC")) {

                        for (String p : aposta.getPalpites()) {
                            mIPosPrinterService.PrintSpecFormatText(p, "ST", 48, 0, callback);
                            mIPosPrinterService.PrintSpecFormatText("\n", "ST", 24, 0, callback);
                        }
                    } else if (aposta.getModalidade().getNome().equalsIgnoreCase("SENINHA")) {

                        // Each guess is broken on its own at these indexes, not joined with the
                        // others.
                        int[] posicoesTraco = {14, 29, 44, 59, 74, 89, 104, 119, 134, 149};

                        for (String p : aposta.getPalpites()) {
                            String novoTexto = "";
                            for (int y = 0; y < p.length(); y++) {
                                if (verificaPosicao(posicoesTraco, y)) {
                                    novoTexto += "\n";
                                } else {
                                    novoTexto += p.charAt(y);
                                }
                            }
                            // calcularTotal is called again for every guess, always over the whole
                            // guess list.
                            double[] totalAposta = aposta.getModalidade().calcularTotal(aposta.getPalpites(), aposta.isDividir(), aposta.getValor(), aposta.getColocacao(), bilhete.getVendedor().getRegiao());

                            // Return per guess = (element 0 / number of guesses) × the cota looked
                            // up for the count of "-"-separated numbers. Example: element 0 of 10
                            // over 2 guesses gives 5 per guess; a guess with 8 numbers multiplies
                            // 5 by the cota for Seninha.getIdCota(8).
                            double valor_payload = totalAposta[0] / aposta.getPalpites().size();
                            double valor = valor_payload * Seninha.getCotaById(this.vendedor.getCotacoes(), Seninha.getIdCota(p.split("-").length));

                            String valorDecimal = new DecimalFormat("#.##").format(valor);

                            // The header shows the number count and the return value formatted
                            // with at most two decimals, for example "( retorno [8] 12.5 )" in a
                            // locale using a dot.
                            mIPosPrinterService.PrintSpecFormatText("( retorno [" + p.split("-").length + "] " + valorDecimal + " )\n", "ST", 24, 1, callback);

                            mIPosPrinterService.PrintSpecFormatText(novoTexto, "ST", 48, 0, callback);
                            mIPosPrinterService.PrintSpecFormatText("\n\n", "ST", 24, 1, callback);
                        }

                        mIPosPrinterService.PrintSpecFormatText("\n", "ST", 48, 0, callback);

                    } else if (aposta.getModalidade().getNome().equalsIgnoreCase("QUININHA")) {

                        int[] posicoesTraco = {14, 29, 44, 59, 74, 89, 104, 119, 134, 149};

                        for (String p : aposta.getPalpites()) {
                            String novoTexto = "";
                            for (int y = 0; y < p.length(); y++) {
                                if (verificaPosicao(posicoesTraco, y)) {
                                    novoTexto += "\n";
                                } else {
                                    novoTexto += p.charAt(y);
                                }
                            }

                            // Same computation as Seninha, using Quininha's cota lookup.
                            double[] totalAposta = aposta.getModalidade().calcularTotal(aposta.getPalpites(), aposta.isDividir(), aposta.getValor(), aposta.getColocacao(), bilhete.getVendedor().getRegiao());
                            double valor_payload = totalAposta[0] / aposta.getPalpites().size();
                            double valor = valor_payload * Quininha.getCotaById(this.vendedor.getCotacoes(), Quininha.getIdCota(p.split("-").length));
                            String valorDecimal = new DecimalFormat("#.##").format(valor);

                            mIPosPrinterService.PrintSpecFormatText("( retorno [" + p.split("-").length + "] " + valorDecimal + " )\n", "ST", 24, 1, callback);

                            mIPosPrinterService.PrintSpecFormatText(novoTexto, "ST", 48, 0, callback);
                            mIPosPrinterService.PrintSpecFormatText("\n\n", "ST", 24, 1, callback);
                        }

                        mIPosPrinterService.PrintSpecFormatText("\n", "ST", 48, 0, callback);
                    } else if (aposta.getModalidade().getNome().equalsIgnoreCase("QUINA BRASIL") ||
                            aposta.getModalidade().getNome().equalsIgnoreCase("Surpresinha") ||
                            aposta.getModalidade().getNome().equalsIgnoreCase("Loto")) {

                        int[] posicoesTraco = {14, 29, 44, 59, 74, 89, 104, 119, 134, 149};

                        for (String p : aposta.getPalpites()) {
                            String novoTexto = "";
                            for (int y = 0; y < p.length(); y++) {
                                if (verificaPosicao(posicoesTraco, y)) {
                                    novoTexto += "\n";
                                } else {
                                    novoTexto += p.charAt(y);
                                }
                            }
                            // For these modalities the header prints only the number count of each
                            // guess, as "(n - 1)".
                            mIPosPrinterService.PrintSpecFormatText("(" + String.valueOf(p.split("-").length) + " - 1)\n", "ST", 24, 1, callback);

                            mIPosPrinterService.PrintSpecFormatText(novoTexto, "ST", 48, 0, callback);
                            mIPosPrinterService.PrintSpecFormatText("\n\n", "ST", 24, 1, callback);
                        }

                        mIPosPrinterService.PrintSpecFormatText("\n", "ST", 48, 0, callback);

                    } else if (aposta.getModalidade().getNome().equalsIgnoreCase("TG Cruzado")) {
                        // Each guess must split on "-" into at least nine parts; fewer throws
                        // ArrayIndexOutOfBoundsException, which the RemoteException catch does not
                        // handle. The nine parts print as three indented lines of three.
                        for (String p : aposta.getPalpites()) {
                            String quebra[] = p.split("-");
                            String[] pars = {
                                    "   " + quebra[0] + "-" + quebra[1] + "-" + quebra[2],
                                    "   " + quebra[3] + "-" + quebra[4] + "-" + quebra[5],
                                    "   " + quebra[6] + "-" + quebra[7] + "-" + quebra[8]};

                            for (int y = 0; y < 3; y++) {
                                mIPosPrinterService.PrintSpecFormatText(pars[y] + "\n", "ST", 48, 0, callback);
                            }
                            mIPosPrinterService.PrintSpecFormatText("\n\n", "ST", 48, 0, callback);
                        }
                    } else {

                        for (String p : aposta.getPalpites()) {
                            mIPosPrinterService.PrintSpecFormatText(p, "ST", 48, 0, callback);
                            mIPosPrinterService.PrintSpecFormatText("\n", "ST", 24, 0, callback);
                        }
                    }
                    // Same region and dividir logic as imprimirJogos, but padded to 22 columns and
                    // printed at size 32.
                    if (vendedor.getRegiao() == 1) {
                        if (aposta.isDividir()) {

                            double totalAposta = aposta.getModalidade().calcularTotal(aposta.getPalpites(), aposta.isDividir(), aposta.getValor(), aposta.getColocacao(), vendedor.getRegiao())[0];
                            mIPosPrinterService.PrintSpecFormatText(imprimirValorFormatado(aposta.getColocacao().getColocacao() + " (DIV) ", totalAposta, 22), "ST", 32, 0, callback);
                        } else {
                            double[] totalAposta = aposta.getModalidade().calcularTotal(aposta.getPalpites(), aposta.isDividir(), aposta.getValor(), aposta.getColocacao(), vendedor.getRegiao());
                            double totalSE = totalAposta[0];
                            double totalTE = totalAposta[1];

                            String valor_multi = new DecimalFormat("###,##0.00").format(totalTE);

                            mIPosPrinterService.PrintSpecFormatText(imprimirValorFormatado(aposta.getColocacao().getColocacao(), totalSE, 22), "ST", 32, 0, callback);

                        }
                    } else {

                        if (aposta.isDividir()) {

                            double etv = aposta.getModalidade().calcularTotal(aposta.getPalpites(), aposta.isDividir(), aposta.getValor(), aposta.getColocacao(), vendedor.getRegiao())[0];
                            mIPosPrinterService.PrintSpecFormatText(imprimirValorFormatado(aposta.getColocacao().getColocacao() + " (DIV) ", etv, 22), "ST", 32, 0, callback);
                        } else {
                            double[] totalAposta1 = aposta.getModalidade().calcularTotal(aposta.getPalpites(), aposta.isDividir(), aposta.getValor(), aposta.getColocacao(), vendedor.getRegiao());
                            double totalSE1 = totalAposta1[0];
                            double totalTE1 = totalAposta1[1];
                            String valor_multi = new DecimalFormat("###,##0.00").format(totalTE1);

                            mIPosPrinterService.PrintSpecFormatText(imprimirValorFormatado(aposta.getColocacao().getColocacao() + " a " + valor_multi, totalSE1, 22), "ST", 32, 0, callback);
                        }
                    }

                    mIPosPrinterService.PrintSpecFormatText("\n-------------------------------\n", "ST", 24, 1, callback);
                }
            }

            // The bonus is read from the bilhete argument, not from this instance.
            if(bilhete.getBrinde() != null){
                 mIPosPrinterService.PrintSpecFormatText("MILHAR BRINDE..: " + bilhete.getBrinde().getJogo() + "\n", "ST", 32, 0, callback);
                 mIPosPrinterService.PrintSpecFormatText("-------------------------------\n", "ST", 24, 1, callback);
            }


            // The total comes from this instance's stored field, formatted by
            // formatarValorDecimal.
            mIPosPrinterService.PrintSpecFormatText("TOTAL:   " + formatarValorDecimal(total) + "\n", "ST", 48, 0, callback);
            mIPosPrinterService.PrintSpecFormatText("-------------------------------\n", "ST", 24, 0, callback);
            String codebar = getCodebar();

            String dataHora = "Data " + getData() + " " + getHora() + "\n\n";


            mIPosPrinterService.PrintSpecFormatText("" + getPoule() + "\n", "ST", 48, 1, callback);
            mIPosPrinterService.PrintSpecFormatText("-------------------------------\n", "ST", 24, 0, callback);
            mIPosPrinterService.PrintSpecFormatText(dataHora, "ST", 32, 0, callback);
            // The barcode data is the codebar field of this instance.
            mIPosPrinterService.printBarCode(codebar, 8, 80, 13, 1, callback);
            mIPosPrinterService.PrintSpecFormatText("\n-------------------------------\n", "ST", 24, 0, callback);
            // The msg is printed as the last text before the perform-print call.
            mIPosPrinterService.PrintSpecFormatText(getMsg(), "ST", 24, 0, callback);

            mIPosPrinterService.printerPerformPrint(160, callback);
        } catch (RemoteException erro) {

        }
    }

    /**
     * Builds a Compartilha with the given ticket, this vendor's cotacoes and the banca name. The
     * constructor call is the whole action and nothing is returned.
     */
    public void compartilhar(Context ctx, Bilhete bilhete) {
        new Compartilha(ctx, bilhete, this.vendedor.getCotacoes(), this.getNome_banca());
    }

    /**
     * Linear search that returns true when i equals any entry of posicoesTraco. An empty array
     * always gives false.
     */
    private boolean verificaPosicao(int[] posicoesTraco, int i) {
        boolean result = false;
        for (int y = 0; y < posicoesTraco.length; y++) {
            if (posicoesTraco[y] == i) {
                result = true;
                break;
            }
        }
        return result;

    }

    /**
     * Rebuilds the flat list on every call by appending each bet's filtrarApostas result, in bet
     * order, using the extractions and vendor. It returns null, not an empty list, when apostas is
     * empty, and apostas must be non-null.
     */
    public ArrayList<ApostaSimples> getAposta_simples() {

        if (this.apostas.size() > 0) {
            ArrayList<ApostaSimples> apostaSimples = new ArrayList<>();
            for (int w = 0; w < this.apostas.size(); w++) {
                Aposta aposta = this.apostas.get(w);
                apostaSimples.addAll(this.apostas.get(w).getModalidade().filtrarApostas(this.extracoes, aposta.getModalidade(), aposta.getPalpites(), aposta.getValor(), aposta.isDividir(), aposta.getColocacao(), this.vendedor));
            }
            return apostaSimples;
        }

        return null;
    }

    public void setAposta_simples(ArrayList<ApostaSimples> aposta_simples) {
        this.aposta_simples = aposta_simples;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    /**
     * Sums calcularTotalAposta for every bet, then multiplies by the number of extractions.
     * Example: bets of 2.00 and 3.00 with three extractions give 15.00. With no extractions the
     * result is 0.
     */
    public double getTotalBilhete() {
        double total = 0;
        for (int i = 0; i < this.apostas.size(); i++) {
            total += this.apostas.get(i).calcularTotalAposta(this.vendedor);
        }
        total *= extracoes.size();
        return total;
    }

    public ArrayList<Extracao> getExtracoes() {
        return extracoes;
    }

    public void setExtracoes(ArrayList<Extracao> extracoes) {
        this.extracoes = extracoes;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public boolean getC() {
        return c;
    }

    public void setC(boolean c) {
        this.c = c;
    }

    public boolean getR() {
        return r;
    }

    public void setR(boolean r) {
        this.r = r;
    }

    /**
     * Appends the given bets only when apostas already exists. With a null list the call does
     * nothing.
     */
    public void addApostasValendo(ArrayList<Aposta> apostasValendo) {
        if (this.apostas != null) {
            this.apostas.addAll(apostasValendo);
        }
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNome_banca() {
        return nome_banca;
    }

    public void setNome_banca(String nome_banca) {
        this.nome_banca = nome_banca;
    }

    /**
     * Removes every bet whose isValendo() is true and keeps the others in order.
     */
    public void processarBilhete() {
        for (int y = 0; y < this.getApostas().size(); y++) {
            if (this.getApostas().get(y).isValendo()) {
                this.getApostas().remove(this.getApostas().get(y));
                // After a removal the following items shift down one index, so y is stepped back
                // to recheck the same index. Example: [A valendo, B valendo, C] removes A at 0, y
                // returns to 0 and B is checked next.
                y--;
            }
        }

    }
}
