/*
 * Carries a seller's report totals for a date range (previous balance, sales, commission, net,
 * prizes, money in, money out, current balance) and prints them as a receipt on one of two printer
 * paths. imprimir builds raw byte commands with Command and PrinterCommand and pushes each chunk
 * through SendDataByte, which writes either to an OutputStream or to a BluetoothService depending
 * on the printer code. imprimir2 instead drives an IPosPrinterService with text calls and finishes
 * with printerPerformPrint. Both read the amounts through the getters, so the setters must be
 * called before printing, while the date range and seller come in as arguments.
 */
package trv;

import com.iposprinter.iposprinterservice.IPosPrinterCallback;
import com.iposprinter.iposprinterservice.IPosPrinterService;
import com.lk.trevo.http.BluetoothService;
import com.lk.trevo.http.Printer;

import java.io.OutputStream;

/**
 * Plain mutable holder; all amounts are doubles and are only rounded to two decimals when
 * formatted at print time.
 */
public class Relatorio {

    private String data1;
    private String data2;
    private Vendedor vendedor;
    private double anterior;
    private double venda;
    private double comissao;
    private double liquido;
    private double premio;
    private double entrada;
    private double saida;
    private double saldo;
    private double bloqueio;

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public Vendedor getVendedor() {
        return vendedor;
    }

    public void setVendedor(Vendedor vendedor) {
        this.vendedor = vendedor;
    }

    public double getAnterior() {
        return anterior;
    }

    public void setAnterior(double anterior) {
        this.anterior = anterior;
    }

    public double getVenda() {
        return venda;
    }

    public void setVenda(double venda) {
        this.venda = venda;
    }

    public double getComissao() {
        return comissao;
    }

    public void setComissao(double comissao) {
        this.comissao = comissao;
    }

    public double getLiquido() {
        return liquido;
    }

    public void setLiquido(double liquido) {
        this.liquido = liquido;
    }

    public double getPremio() {
        return premio;
    }

    public void setPremio(double premio) {
        this.premio = premio;
    }

    public double getEntrada() {
        return entrada;
    }

    public void setEntrada(double entrada) {
        this.entrada = entrada;
    }

    public double getSaida() {
        return saida;
    }

    public void setSaida(double saida) {
        this.saida = saida;
    }

    public double getSaldo() {
        return saldo;
    }

    public void setSaldo(double saldo) {
        this.saldo = saldo;
    }

    public double getBloqueio() {
        return bloqueio;
    }

    public void setBloqueio(double bloqueio) {
        this.bloqueio = bloqueio;
    }

    /**
     * Sends the receipt as a long sequence of separate writes: out is used only when printer
     * equals Printer.PRINTER80, otherwise service_print must be connected. Any exception, such as
     * a null v or a failing write, ends the printout at that point without reaching the caller, so
     * part of the receipt may already be on paper.
     */
    public void imprimir(BluetoothService service_print, String data_inicio, String data_final, Vendedor v, OutputStream out, int printer) {

        try {

            // Command.ESC_Align is a shared static array whose byte 2 is overwritten in place
            // before each send, so after this method it is left at 0x00 and any other code sending
            // that array sees the change.
            SendDataByte(service_print, Command.ESC_Init, out, printer);
            Command.ESC_Align[2] = 0x01;
            SendDataByte(service_print, Command.ESC_Align, out, printer);

            SendDataByte(service_print, PrinterCommand.POS_Set_Bold(1), out, printer);
            // The header goes through POS_Print_Text with the same arguments as the body lines
            // except the second, which is 1 here and 0 below.
            byte[] t = PrinterCommand.POS_Print_Text("\nPARA TODOS\n", "utf-8", 20, 1, 1, 32);
            SendDataByte(service_print, t, out, printer);

            // After each ESC_Init the alignment and bold commands are sent again, so every section
            // starts from the init command followed by its own settings.
            SendDataByte(service_print, Command.ESC_Init, out, printer);
            Command.ESC_Align[2] = 0x00;
            SendDataByte(service_print, Command.ESC_Align, out, printer);

            SendDataByte(service_print, PrinterCommand.POS_Set_Bold(0), out, printer);
            String s = "-------------------------------\n";
            SendDataByte(service_print, s.getBytes("utf-8"), out, printer);

            // Only the 0x00 alignment sent just below is in force when the agent and date lines
            // print, and bold stays on from this step.
            Command.ESC_Align[2] = 0x01;
            SendDataByte(service_print, Command.ESC_Align, out, printer);
            SendDataByte(service_print, PrinterCommand.POS_Set_Bold(1), out, printer);

            Command.ESC_Align[2] = 0x00;
            SendDataByte(service_print, Command.ESC_Align, out, printer);

            // Example: seller number 12 named X gives the line 'Agente: 12 - X'.
            String agente = "Agente: " + v.getNumero() + " - " + v.getNome();
            String data = data_inicio + " a " + data_final;
            agente = agente + "\n";
            data = data + "\n";
            t = PrinterCommand.POS_Print_Text(agente, "utf-8", 20, 0, 1, 32);
            SendDataByte(service_print, t, out, printer);

            t = PrinterCommand.POS_Print_Text(data, "utf-8", 20, 0, 1, 32);
            SendDataByte(service_print, t, out, printer);

            SendDataByte(service_print, Command.ESC_Init, out, printer);
            Command.ESC_Align[2] = 0x00;
            SendDataByte(service_print, Command.ESC_Align, out, printer);
            SendDataByte(service_print, PrinterCommand.POS_Set_Bold(0), out, printer);
            s = "-------------------------------\n";
            SendDataByte(service_print, s.getBytes("utf-8"), out, printer);

            SendDataByte(service_print, PrinterCommand.POS_Set_Bold(1), out, printer);
            // Each amount line pads its label to a fixed column and formats with %.2f in the
            // default locale, so 1234.5 prints as 1234.50 or 1234,50 depending on that locale,
            // with no grouping separators.
            String aux = "anterior:           R$ " + String.format("%.2f", getAnterior());
            t = PrinterCommand.POS_Print_Text(aux + "\n", "utf-8", 20, 0, 1, 32);
            SendDataByte(service_print, t, out, printer);

            aux = "vendas..:           R$ " + String.format("%.2f", (getVenda()));
            t = PrinterCommand.POS_Print_Text(aux + "\n", "utf-8", 20, 0, 1, 32);
            SendDataByte(service_print, t, out, printer);

            aux = "comissao:           R$ " + String.format("%.2f", (getComissao()));
            t = PrinterCommand.POS_Print_Text(aux + "\n", "utf-8", 20, 0, 1, 32);
            SendDataByte(service_print, t, out, printer);

            aux = "liquido.:           R$ " + String.format("%.2f", (getLiquido()));
            t = PrinterCommand.POS_Print_Text(aux + "\n", "utf-8", 20, 0, 1, 32);
            SendDataByte(service_print, t, out, printer);

            aux = "premios.:           R$ " + String.format("%.2f", (getPremio()));
            t = PrinterCommand.POS_Print_Text(aux + "\n", "utf-8", 20, 0, 1, 32);
            SendDataByte(service_print, t, out, printer);

            aux = "entrada.:           R$ " + String.format("%.2f", (getEntrada()));
            t = PrinterCommand.POS_Print_Text(aux + "\n", "utf-8", 20, 0, 1, 32);
            SendDataByte(service_print, t, out, printer);

            aux = "saida.:             R$ " + String.format("%.2f", (getSaida()));
            t = PrinterCommand.POS_Print_Text(aux + "\n", "utf-8", 20, 0, 1, 32);
            SendDataByte(service_print, t, out, printer);

            SendDataByte(service_print, Command.ESC_Init, out, printer);
            Command.ESC_Align[2] = 0x00;
            SendDataByte(service_print, Command.ESC_Align, out, printer);
            SendDataByte(service_print, PrinterCommand.POS_Set_Bold(0), out, printer);
            s = "-------------------------------\n";
            SendDataByte(service_print, s.getBytes("utf-8"), out, printer);

            // A non-negative balance gets a leading space where a negative one shows the minus
            // produced by %.2f, so both line up: 12.5 prints 'R$  12.50' and -3 prints 'R$ -3.00'.
            double saldo = getSaldo();
            String simbolo = "";
            if (saldo >= 0) {
                simbolo = " ";
            }
            SendDataByte(service_print, PrinterCommand.POS_Set_Bold(1), out, printer);
            // This line carries no newline of its own; the six newlines sent next end it and feed
            // the paper out.
            t = PrinterCommand.POS_Print_Text("    saldo atual:    R$ " + simbolo + String.format("%.2f", saldo).toString(), "utf-8", 20, 0, 1, 32);
            SendDataByte(service_print, t, out, printer);

            s = "\n\n\n\n\n\n";
            SendDataByte(service_print, s.getBytes("utf-8"), out, printer);

        } catch (Exception ex) {
        }
    }

    /**
     * Prints the same report through the service, passing callback to every call, with printerInit
     * and setPrinterPrintDepth(8) before any text. The numeric arguments of PrintSpecFormatText
     * vary by line: 48 and 1 for the title, 24 and 1 for the dashed rules, 32 and 1 for the
     * heading and balance, and 32 and 0 for the other lines.
     */
    public void imprimir2(IPosPrinterService    mIPosPrinterService, IPosPrinterCallback callback, String data_inicio, String data_final, Vendedor v) {
        try {
            mIPosPrinterService.printerInit(callback);
            mIPosPrinterService.setPrinterPrintDepth(8, callback);

            mIPosPrinterService.PrintSpecFormatText("PARA TODOS","ST", 48, 1, callback);
            mIPosPrinterService.PrintSpecFormatText("-------------------------------\n","ST", 24, 1, callback);
            mIPosPrinterService.PrintSpecFormatText("Relatorios\n","ST", 32, 1, callback);
            mIPosPrinterService.PrintSpecFormatText("-------------------------------\n","ST", 24, 1, callback);

            // No spaces around the dash here, unlike imprimir: seller 12 named X gives 'Agente:
            // 12-X'.
            String agente = "Agente: " + v.getNumero() + "-" + v.getNome();
            String data = data_inicio + " a " + data_final;
            agente = agente + "\n";
            data = data + "\n";

            mIPosPrinterService.PrintSpecFormatText(agente,"ST", 32, 0, callback);
            mIPosPrinterService.PrintSpecFormatText("-------------------------------\n","ST", 24, 1, callback);
            mIPosPrinterService.PrintSpecFormatText(data,"ST", 32, 0, callback);
            mIPosPrinterService.PrintSpecFormatText("-------------------------------\n","ST", 24, 1, callback);

            String aux = "anterior:    R$ " + String.format("%.2f", getAnterior());
            mIPosPrinterService.PrintSpecFormatText(aux + "\n","ST", 32, 0, callback);

            aux = "vendas..:    R$ " + String.format("%.2f", (getVenda()));
            mIPosPrinterService.PrintSpecFormatText(aux + "\n","ST", 32, 0, callback);

            aux = "comissao:    R$ " + String.format("%.2f", (getComissao()));
            mIPosPrinterService.PrintSpecFormatText(aux + "\n","ST", 32, 0, callback);

            aux = "liquido.:    R$ " + String.format("%.2f", (getLiquido()));
            mIPosPrinterService.PrintSpecFormatText(aux + "\n","ST", 32, 0, callback);

            aux = "premios.:    R$ " + String.format("%.2f", (getPremio()));
            mIPosPrinterService.PrintSpecFormatText(aux + "\n","ST", 32, 0, callback);

            aux = "entrada.:    R$ " + String.format("%.2f", (getEntrada()));
            mIPosPrinterService.PrintSpecFormatText(aux + "\n","ST", 32, 0, callback);
            aux = "saida...:    R$ " + String.format("%.2f", (getSaida()));
            mIPosPrinterService.PrintSpecFormatText(aux + "\n","ST", 32, 0, callback);

            mIPosPrinterService.PrintSpecFormatText("-------------------------------\n","ST", 24, 1, callback);
            double saldo = getSaldo();
            String simbolo = "";
            // Starts as the negative marker and is replaced only when saldo >= 0, so zero counts
            // as positive: 12.5 gives '[+]saldo   R$ +12.50', and -3 gives '[-]saldo   R$ -3.00'
            // with the minus coming from %.2f.
            String simboloAnexo = "[" + "-" + "]";
            if (saldo >= 0) {
                simbolo = "+";
                simboloAnexo = "[" + "+" + "]";
            }


            String s = simboloAnexo +  "saldo   R$ " + simbolo + String.format("%.2f", saldo).toString();
            // Six trailing newlines feed the paper; printerPerformPrint(4, callback) is the last
            // call, made only after all text calls.
            mIPosPrinterService.PrintSpecFormatText(s + "\n\n\n\n\n\n","ST", 32, 1, callback);
            mIPosPrinterService.printerPerformPrint(4, callback);

        } catch (Exception ex) {
        }
    }

    /**
     * Routes one chunk: for Printer.PRINTER80 it writes and flushes out and swallows any exception
     * so the caller carries on with the next chunk, leaving service_print untouched. For any other
     * printer code it ignores out and writes to service_print only when getState() returns 3,
     * otherwise dropping the bytes without any error.
     */
    private static void SendDataByte(BluetoothService service_print, byte[] data,
                                     OutputStream out, int printer) {

        if (printer == Printer.PRINTER80) {
            try {
                out.write(data);
                out.flush();
            } catch (Exception ex) {

            }
        } else {

            if (service_print.getState() != 3) {
                return;
            }
            service_print.write(data);
        }

    }
}
