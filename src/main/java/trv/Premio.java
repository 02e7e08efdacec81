/*
 * Holds one prize record per ticket and prints a list of such records as a slip, by one of two
 * routes. imprimir builds raw byte commands and passes each one through SendDataByte, which sends
 * it either to an OutputStream or to a BluetoothService depending on the mode value. imprimir2
 * instead calls an IPosPrinterService, passing the same callback on each call, starting with
 * printerInit and ending with printerPerformPrint. Both print a heading, the agent number and
 * name, the date, and one line per prize with ticket id and amount. Any exception ends either
 * method quietly, so output stops where the failure happened.
 */
package trv;

import com.iposprinter.iposprinterservice.IPosPrinterCallback;
import com.iposprinter.iposprinterservice.IPosPrinterService;
import com.lk.trevo.http.BluetoothService;
import com.lk.trevo.http.Format;
import com.lk.trevo.http.Printer;

import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A plain data holder; only id_bilhete and premio are read by the printing methods shown here.
 */
public class Premio {

    private int id;
    private int id_bilhete;
    private String palpite;
    private double valor;
    private double cota;
    private String colocacao;
    private double premio;
    private String data;
    private boolean pago;
    private String data_pago;
    private boolean status;
    private boolean brinde;
    private Modalidade modalidade;
    private int referencia;
    private Vendedor vendedor;
    private Extracao extracao;
    private int id_jogo,id_gerente;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPalpite() {
        return palpite;
    }

    public void setPalpite(String palpite) {
        this.palpite = palpite;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public double getCota() {
        return cota;
    }

    public void setCota(double cota) {
        this.cota = cota;
    }

    public String getColocacao() {
        return colocacao;
    }

    public void setColocacao(String colocacao) {
        this.colocacao = colocacao;
    }

    public double getPremio() {
        return premio;
    }

    public void setPremio(double premio) {
        this.premio = premio;
    }

    public boolean isPago() {
        return pago;
    }

    public void setPago(boolean pago) {
        this.pago = pago;
    }

    public String getData_pago() {
        return data_pago;
    }

    public void setData_pago(String data_pago) {
        this.data_pago = data_pago;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getId_bilhete() {
        return id_bilhete;
    }

    /**
     * The parameter spelling differs from the field, but it still assigns id_bilhete.
     */
    public void setId_bilhete(int id_blhete) {
        this.id_bilhete = id_blhete;
    }


    /**
     * Each command is sent on its own, so the data and modo values reach SendDataByte unchanged on
     * every call; vendedor and data must be non-null, or the exception ends printing before the
     * agent line.
     */
    public static void imprimir(ArrayList<Premio> premios, BluetoothService bluetooth, Vendedor vendedor, String data,OutputStream saida,int modo) {
        try {

            SendDataByte(bluetooth,Command.ESC_Init,saida,modo);
            // ESC_Align is a shared static array, and byte 2 is changed in place before each send;
            // the last value written stays in the array for any later caller.
            Command.ESC_Align[2] = 0x01;
            SendDataByte(bluetooth,Command.ESC_Align,saida,modo);
            SendDataByte(bluetooth,PrinterCommand.POS_Set_Bold(1),saida,modo);
            SendDataByte(bluetooth,PrinterCommand.POS_Print_Text("PARA TODOS\n", "utf-8", 20, 0x01, 0x01, 0x20),saida,modo);
            // The init command is sent again before the separator, so every setting sent above is
            // applied fresh before the bold and byte 2 values are set again.
            SendDataByte(bluetooth,Command.ESC_Init,saida,modo);
            Command.ESC_Align[2] = 0x00;
            SendDataByte(bluetooth,Command.ESC_Align,saida,modo);
            SendDataByte(bluetooth,PrinterCommand.POS_Set_Bold(0),saida,modo);
            SendDataByte(bluetooth,"-------------------------------\n".getBytes("utf-8"),saida,modo);

            Command.ESC_Align[2] = 0x01;
            SendDataByte(bluetooth,Command.ESC_Align,saida,modo);
            SendDataByte(bluetooth,PrinterCommand.POS_Set_Bold(1),saida,modo);
            Command.ESC_Align[2] = 0x00;
            SendDataByte(bluetooth,Command.ESC_Align,saida,modo);

            String agente="Agente: "+vendedor.getNumero()+" - "+vendedor.getNome();
            // Each hyphen in the date becomes a slash; a date without hyphens prints unchanged.
            String data1="Data..: "+data.replace("-","/");

            agente += "\n";
            data1 += "\n";

            SendDataByte(bluetooth,PrinterCommand.POS_Print_Text(agente,  "utf-8",20, 0x00, 0x01, 0x20),saida,modo);
            SendDataByte(bluetooth,PrinterCommand.POS_Print_Text(data1, "utf-8", 20, 0x00, 0x01, 0x20),saida,modo);

            SendDataByte(bluetooth,Command.ESC_Init,saida,modo);
            Command.ESC_Align[2] = 0x00;
            SendDataByte(bluetooth,Command.ESC_Align,saida,modo);
            SendDataByte(bluetooth,PrinterCommand.POS_Set_Bold(0),saida,modo);
            SendDataByte(bluetooth,"-------------------------------\n".getBytes("utf-8"),saida,modo);

            SendDataByte(bluetooth,PrinterCommand.POS_Set_Bold(1),saida,modo);

            SendDataByte(bluetooth,PrinterCommand.POS_Print_Text("Premios", "utf-8", 20, 0x00, 0x01, 0x20),saida,modo);

            SendDataByte(bluetooth,Command.ESC_Init,saida,modo);
            Command.ESC_Align[2] = 0x00;
            SendDataByte(bluetooth,Command.ESC_Align,saida,modo);
            SendDataByte(bluetooth,PrinterCommand.POS_Set_Bold(0),saida,modo);
            SendDataByte(bluetooth,"-------------------------------\n".getBytes("utf-8"),saida,modo);


            SendDataByte(bluetooth,PrinterCommand.POS_Set_Bold(1),saida,modo);


            // An empty list prints only the header and the trailing blank lines.
            for(Premio pre: premios){
                Command.ESC_Align[2] = 0x00;
                SendDataByte(bluetooth,Command.ESC_Align,saida,modo);

                // Format.format2 receives the ticket id, the amount and the width 31; the amount
                // uses String.format with the default locale, so a prize of 12.5 becomes "12.50",
                // or "12,50" where the locale uses a comma.
                SendDataByte(bluetooth,PrinterCommand.POS_Print_Text(Format.format2(String.valueOf(pre.getId_bilhete ()),String.format("%.2f", pre.getPremio()),31)+"\n", "utf-8", 20, 0x00, 0x01, 0x20),saida,modo);
            }
            // Six newlines feed blank paper after the last prize line.
            SendDataByte(bluetooth,"\n\n\n\n\n\n".getBytes("utf-8"),saida,modo);

        } catch (Exception ex) {

        }
    }

    /**
     * Every call uses the same callback; in this method "Premios" comes before the agent and date
     * lines, unlike in imprimir.
     */
    public static void imprimir2(ArrayList<Premio> premios,IPosPrinterService mIPosPrinterService,IPosPrinterCallback callback,Vendedor vendedor,String data) {

        try {


            mIPosPrinterService.printerInit(callback);
            // Sets print depth to 8 before any text is queued.
            mIPosPrinterService.setPrinterPrintDepth(8, callback);
            // The numeric arguments after "ST" give size and alignment; the header and separators
            // use 0x01, while the agent, date and prize lines use 0x00.
            mIPosPrinterService.PrintSpecFormatText("PARA TODOS","ST", 48, 0x01, callback);
            mIPosPrinterService.PrintSpecFormatText("-------------------------------\n","ST", 24, 0x01, callback);

            mIPosPrinterService.PrintSpecFormatText("Premios\n","ST", 32, 0x01, callback);
            mIPosPrinterService.PrintSpecFormatText("-------------------------------\n","ST", 24, 0x01, callback);

            String agente="Agente: "+vendedor.getNumero()+"-"+vendedor.getNome();
            String data1="Data..: "+data.replace("-","/");

            agente += "\n";
            data1 += "\n";

            mIPosPrinterService.PrintSpecFormatText(agente,"ST", 32, 0x00, callback);
            mIPosPrinterService.PrintSpecFormatText(data1,"ST", 32, 0x00, callback);
            mIPosPrinterService.PrintSpecFormatText("-------------------------------\n","ST", 24, 0x01, callback);


            for(Premio pre: premios){

                // With ticket id 105 and prize 12.5, this builds "105 - 12.50" under a locale that
                // uses a dot.
                String premio=String.valueOf(pre.getId_bilhete())+ " - "+String.format("%.2f", pre.getPremio());

                mIPosPrinterService.PrintSpecFormatText(premio+"\n","ST", 48, 0x00, callback);

            }

            mIPosPrinterService.PrintSpecFormatText("-------------------------------\n","ST", 24, 0x01, callback);

            // Called once, after all text has been submitted.
            mIPosPrinterService.printerPerformPrint(220, callback);



        } catch (Exception ex) {

        }

    }

    /**
     * Only one route is used on each call, so the unused argument may be null: bluetooth in
     * PRINTER80 mode, saida in every other mode.
     */
    static void SendDataByte(BluetoothService service_print, byte[] data,OutputStream saida,int modo){


        if(modo== Printer.PRINTER80){

            try{

                // Flushing after each chunk pushes every command out at once; a write failure is
                // ignored, so the following chunks are still tried.
                saida.write(data);
                saida.flush();
            }catch (Exception e){

            }

        }else {

            // 3 = connected state of the Bluetooth service
            if (service_print.getState() != 3) {
                // While the service is not connected, the chunk is dropped without an error, and
                // later chunks are checked again one by one.
                return;
            }
            service_print.write(data);

        }
    }


}
