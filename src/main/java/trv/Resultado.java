package trv;

import android.content.Context;
import android.content.Intent;

import com.iposprinter.iposprinterservice.IPosPrinterCallback;
import com.iposprinter.iposprinterservice.IPosPrinterService;
import com.lk.trevo.http.BluetoothService;
import com.lk.trevo.http.Format;

import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The result of one extração on one date: the prize numbers m1 to m10 (as many as the extração's
 * tipo draws) or, for LotoFacil, the list premios. Static helpers name the jogo-do-bicho group of
 * a number, and print or share results.
 */
public class Resultado {

    private static final String BANCA = "PARA TODOS";
    private static final String LINHA = "-------------------------------\n";

    /**
     * The 25 animals, group 1 first. Each group holds four dezenas: 01-04 is group 1, 97-99 and 00
     * are group 25.
     */
    private static final String[] BICHOS = {
            "Avestruz", "Águia", "Burro", "Borboleta", "Cachorro",
            "Cabra", "Carneiro", "Camelo", "Cobra", "Coelho",
            "Cavalo", "Elefante", "Galo", "Gato", "Jacaré",
            "Leão", "Macaco", "Porco", "Pavão", "Peru",
            "Touro", "Tigre", "Urso", "Veado", "Vaca"};

    private Extracao extracao;
    private String data;
    private String m1, m2, m3, m4, m5, m6, m7, m8, m9, m10;
    private ArrayList<String> premios;

    public Extracao getExtracao() {
        return extracao;
    }

    public String getData() {
        return data;
    }

    public String getM1() {
        return m1;
    }

    public String getM2() {
        return m2;
    }

    public String getM3() {
        return m3;
    }

    public String getM4() {
        return m4;
    }

    public String getM5() {
        return m5;
    }

    public String getM6() {
        return m6;
    }

    public String getM7() {
        return m7;
    }

    public String getM8() {
        return m8;
    }

    public String getM9() {
        return m9;
    }

    public String getM10() {
        return m10;
    }

    public ArrayList<String> getPremios() {
        return premios;
    }

    /**
     * The group of a dezena (its last two digits), as two-digit text: 1 to 4 give "01", 5 to 8
     * give "02", …, 97 to 99 and 0 give "25".
     */
    public static String getGrupoPorDezena(int dezena) {
        int d = dezena % 100;
        int grupo = d == 0 ? 25 : (d - 1) / 4 + 1;
        return String.format("%02d", grupo);
    }

    /**
     * The animal of a group from 1 to 25; any other number gives "".
     */
    public static String getNomePorGrupo(int grupo) {
        if (grupo < 1 || grupo > BICHOS.length) {
            return "";
        }
        return BICHOS[grupo - 1];
    }

    /**
     * The printed lines of a result: "(01) 4823 - 06 Cabra" for the jogo-do-bicho tipos (1: five
     * numbers, 2: seven, 3: ten), "(01) 23" for the lotteries (4 and 5: five, 6: six) and the
     * premios joined by "-" for LotoFacil (7).
     */
    private static ArrayList<String> getLinhas(Resultado r) {
        ArrayList<String> linhas = new ArrayList<>();
        int tipo = r.getExtracao().getTipo();
        if (tipo == 7) {
            StringBuilder numeros = new StringBuilder();
            for (String premio : r.getPremios()) {
                numeros.append(numeros.length() > 0 ? "-" : "").append(premio);
            }
            linhas.add(numeros.toString());
            return linhas;
        }
        String[] ms = {r.m1, r.m2, r.m3, r.m4, r.m5, r.m6, r.m7, r.m8, r.m9, r.m10};
        int qtd = tipo == 2 ? 7 : tipo == 3 ? 10 : tipo == 6 ? 6 : 5;
        for (int i = 0; i < qtd; i++) {
            String linha = String.format("(%02d) ", i + 1) + ms[i];
            if (tipo == 1 || tipo == 2 || tipo == 3) {
                String grupo = getGrupoPorDezena(Integer.parseInt(ms[i].substring(ms[i].length() - 2)));
                linha += " - " + grupo + " " + getNomePorGrupo(Integer.parseInt(grupo));
            }
            linhas.add(linha);
        }
        return linhas;
    }

    /**
     * Shares the result as plain text through the system chooser, texto ending the message. The
     * chooser starts in a new task, so any context works.
     */
    public static void compartilhar(Context context, String texto, Resultado resultado) {
        StringBuilder mensagem = new StringBuilder(BANCA + "\n");
        mensagem.append(resultado.getExtracao().getNome()).append(" ").append(resultado.getExtracao().getTurno()).append("\n");
        mensagem.append(resultado.getData()).append("\n\n");
        for (String linha : getLinhas(resultado)) {
            mensagem.append(linha).append("\n");
        }
        mensagem.append("\n").append(texto);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, mensagem.toString());
        Intent chooser = Intent.createChooser(intent, "Compartilhar Resultado");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Prints the results as ESC/POS on the Bluetooth printer (PRINTER58, through bluetooth) or the
     * socket stream (PRINTER80, through saida): the bank header, agent and date, then each
     * extração with its numbers. Any exception stops the rest silently.
     */
    public static void imprimir(ArrayList<Resultado> resultados, BluetoothService bluetooth, Vendedor vendedor, String data, OutputStream saida, int modo) {
        try {
            Premio.SendDataByte(bluetooth, Command.ESC_Init, saida, modo);
            Command.ESC_Align[2] = 0x01;
            Premio.SendDataByte(bluetooth, Command.ESC_Align, saida, modo);
            Premio.SendDataByte(bluetooth, PrinterCommand.POS_Set_Bold(1), saida, modo);
            Premio.SendDataByte(bluetooth, PrinterCommand.POS_Print_Text(BANCA + "\n", "utf-8", 20, 0x01, 0x01, 0x20), saida, modo);

            // ESC_Init clears alignment and bold, so both are sent again after it.
            Premio.SendDataByte(bluetooth, Command.ESC_Init, saida, modo);
            Command.ESC_Align[2] = 0x00;
            Premio.SendDataByte(bluetooth, Command.ESC_Align, saida, modo);
            Premio.SendDataByte(bluetooth, PrinterCommand.POS_Set_Bold(0), saida, modo);
            Premio.SendDataByte(bluetooth, LINHA.getBytes("utf-8"), saida, modo);

            String agente = "Agente: " + vendedor.getNumero() + " - " + vendedor.getNome() + "\n";
            String data1 = "Data..: " + data.replace("-", "/") + "\n";
            Premio.SendDataByte(bluetooth, PrinterCommand.POS_Print_Text(agente, "utf-8", 20, 0x00, 0x01, 0x20), saida, modo);
            Premio.SendDataByte(bluetooth, PrinterCommand.POS_Print_Text(data1, "utf-8", 20, 0x00, 0x01, 0x20), saida, modo);
            Premio.SendDataByte(bluetooth, LINHA.getBytes("utf-8"), saida, modo);

            Premio.SendDataByte(bluetooth, PrinterCommand.POS_Set_Bold(1), saida, modo);
            Premio.SendDataByte(bluetooth, PrinterCommand.POS_Print_Text("Resultados\n", "utf-8", 20, 0x00, 0x01, 0x20), saida, modo);
            Premio.SendDataByte(bluetooth, PrinterCommand.POS_Set_Bold(0), saida, modo);
            Premio.SendDataByte(bluetooth, LINHA.getBytes("utf-8"), saida, modo);

            for (Resultado r : resultados) {
                Premio.SendDataByte(bluetooth, PrinterCommand.POS_Set_Bold(1), saida, modo);
                String extracao = Format.format2(r.getExtracao().getNome(), r.getExtracao().getTurno(), 31) + "\n";
                Premio.SendDataByte(bluetooth, PrinterCommand.POS_Print_Text(extracao, "utf-8", 20, 0x00, 0x01, 0x20), saida, modo);
                Premio.SendDataByte(bluetooth, PrinterCommand.POS_Set_Bold(0), saida, modo);
                for (String linha : getLinhas(r)) {
                    Premio.SendDataByte(bluetooth, PrinterCommand.POS_Print_Text(linha + "\n", "utf-8", 20, 0x00, 0x01, 0x20), saida, modo);
                }
                Premio.SendDataByte(bluetooth, LINHA.getBytes("utf-8"), saida, modo);
            }
            Premio.SendDataByte(bluetooth, "\n\n\n\n\n\n".getBytes("utf-8"), saida, modo);

        } catch (Exception ex) {

        }
    }

    /**
     * The same print through the iPos printer service, ending with printerPerformPrint. Any
     * exception stops the rest silently.
     */
    public static void imprimir2(ArrayList<Resultado> resultados, IPosPrinterService mIPosPrinterService, IPosPrinterCallback callback, Vendedor vendedor, String data) {
        try {
            mIPosPrinterService.printerInit(callback);
            mIPosPrinterService.setPrinterPrintDepth(8, callback);
            mIPosPrinterService.PrintSpecFormatText(BANCA, "ST", 48, 0x01, callback);
            mIPosPrinterService.PrintSpecFormatText(LINHA, "ST", 24, 0x01, callback);
            mIPosPrinterService.PrintSpecFormatText("Resultados\n", "ST", 32, 0x01, callback);
            mIPosPrinterService.PrintSpecFormatText(LINHA, "ST", 24, 0x01, callback);

            String agente = "Agente: " + vendedor.getNumero() + "-" + vendedor.getNome() + "\n";
            String data1 = "Data..: " + data.replace("-", "/") + "\n";
            mIPosPrinterService.PrintSpecFormatText(agente, "ST", 32, 0x00, callback);
            mIPosPrinterService.PrintSpecFormatText(data1, "ST", 32, 0x00, callback);
            mIPosPrinterService.PrintSpecFormatText(LINHA, "ST", 24, 0x01, callback);

            for (Resultado r : resultados) {
                String extracao = r.getExtracao().getNome() + " " + r.getExtracao().getTurno() + "\n";
                mIPosPrinterService.PrintSpecFormatText(extracao, "ST", 32, 0x00, callback);
                for (String linha : getLinhas(r)) {
                    mIPosPrinterService.PrintSpecFormatText(linha + "\n", "ST", 24, 0x00, callback);
                }
                mIPosPrinterService.PrintSpecFormatText(LINHA, "ST", 24, 0x01, callback);
            }

            mIPosPrinterService.printerPerformPrint(220, callback);

        } catch (Exception ex) {

        }
    }
}
