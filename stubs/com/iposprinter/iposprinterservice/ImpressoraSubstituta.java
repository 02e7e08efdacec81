/*
 * Stand-in for the POS machine's built-in printer service (printer code 3), which can't be had
 * here. It writes what it is asked to print to the console, reports status 0 (ready) and answers
 * every job as run. The host binds it for the service's package and action.
 */
package com.iposprinter.iposprinterservice;

import android.os.RemoteException;

import java.io.PrintStream;

public class ImpressoraSubstituta extends IPosPrinterService.Stub {

    private final PrintStream saida;

    public ImpressoraSubstituta(PrintStream saida) {
        this.saida = saida;
    }

    private void feito(IPosPrinterCallback callback) throws RemoteException {
        if (callback != null) {
            callback.onRunResult(true);
        }
    }

    @Override
    public int getPrinterStatus() {
        return 0;
    }

    @Override
    public void printerInit(IPosPrinterCallback callback) throws RemoteException {
        feito(callback);
    }

    @Override
    public void setPrinterPrintDepth(int depth, IPosPrinterCallback callback) throws RemoteException {
        feito(callback);
    }

    @Override
    public void setPrinterPrintAlignment(int alignment, IPosPrinterCallback callback) throws RemoteException {
        feito(callback);
    }

    @Override
    public void printSpecifiedTypeText(String text, String typeface, int fontsize, IPosPrinterCallback callback) throws RemoteException {
        saida.print(text);
        feito(callback);
    }

    @Override
    public void PrintSpecFormatText(String text, String typeface, int fontsize, int alignment, IPosPrinterCallback callback) throws RemoteException {
        saida.print(text);
        feito(callback);
    }

    @Override
    public void printBlankLines(int lines, int height, IPosPrinterCallback callback) throws RemoteException {
        for (int i = 0; i < lines; i++) {
            saida.println();
        }
        feito(callback);
    }

    @Override
    public void printQRCode(String data, int modulesize, int mErrorCorrectionLevel, IPosPrinterCallback callback) throws RemoteException {
        saida.println("[QR " + data + "]");
        feito(callback);
    }

    @Override
    public void printBarCode(String data, int symbology, int height, int width, int textposition, IPosPrinterCallback callback) throws RemoteException {
        saida.println("[CODIGO DE BARRAS " + data + "]");
        feito(callback);
    }

    /**
     * Unlike the printer service, which sends raw bytes to the printer, this stub writes only
     * their count. Raster lines such as those from BytesUtil.initLine1 never appear as an image.
     */
    @Override
    public void printRawData(byte[] rawPrintData, IPosPrinterCallback callback) throws RemoteException {
        saida.println("[" + rawPrintData.length + " bytes]");
        feito(callback);
    }

    @Override
    public void printerPerformPrint(int feedlines, IPosPrinterCallback callback) throws RemoteException {
        saida.println();
        saida.flush();
        feito(callback);
    }
}
