/*
 * Covers the screens reached after a sale from the main menu (Copy, Tickets, Awards, Result and
 * Report) under Robolectric, together with the printers they use. Those are a Bluetooth socket,
 * held either by the activity or by its service_print, and the machine printer. Tickets are sold
 * straight through BilheteUtil by vender, and each test then opens a screen through peloMenu.
 * peloMenu keeps the screen's ActivityController in controle so a later step can run the lifecycle
 * down. Printed text is read through lerBluetooth and esperarTexto or through impresso. Tests that
 * need a fixed day set the system property servidor.hoje, which soltarHoje clears after each test.
 */
package com.lk.trevo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cnx.BilheteUtil;
import cnx.PremioUtil;
import trv.Aposta;
import trv.Bilhete;
import trv.Colocacao;
import trv.DuqueDeDezena;
import trv.Extracao;
import trv.Milhar;
import trv.Vendedor;

/** After the sale: copy a ticket, my tickets, prizes, results, report. */
public class PosVendaTest extends AmbienteApp {

    /**
     * Runs after every test, so a fixed day cannot carry into the next test.
     */
    @After
    public void soltarHoje() {
        System.clearProperty("servidor.hoje");
    }

    // ---- Copy ----

    @Test
    public void copiaBilheteAntigoEmNovasExtracoesEImprimeNoBluetoothService() throws Exception {
        // The ticket sold here becomes 1001, and the copy becomes 1002.
        vender("4821");
        escolherImpressora(Printer.PRINTER58);
        impressoraBluetooth();
        // With a Bluetooth printer configured, Copy first asks which device to use.
        Activity copia = peloMenu(R.id.buscar_bilhete);
        escolherDispositivo();
        // The keypad appears only once the connection is made, so the socket is read after that.
        ate(() -> copia.findViewById(R.id.edt_jogo2) != null);
        // With PRINTER58 the socket is held by the screen's service_print object, not by the
        // activity.
        ByteArrayOutputStream papel = lerBluetooth(campo(campo(copia, "service_print"), "socket"));

        // Types ticket 1001 on the on-screen keypad.
        digitar(copia, "1001");
        clicar(copia.findViewById(R.id.salvar_jogo2));
        ListView extracoes = copia.findViewById(R.id.lista_loteria3);
        assertEquals("só as de tipo 1 abertas", 6, extracoes.getCount());
        // The first row's button adds the copied bets for that extraction, PT RIO 14:20.
        clicar(linha(extracoes, 0).findViewById(R.id.btn));
        clicar(copia.findViewById(R.id.total_geral_modalidade3));
        assertTrue(textos(copia.findViewById(R.id.add_jogo)).contains("PT RIO 14:20\nMilhar\n4821"));
        // Printing asks for a milhar brinde in a dialog; the "0707" typed there is stored as the
        // ticket's jogo.
        clicar(copia.findViewById(R.id.print));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.milhar_brinde)).setText("0707");
        clicar(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirmar));

        // The toast joins "ENVIADO!" and the new ticket's number.
        assertTrue(ShadowToast.showedToast("ENVIADO!1002"));
        assertTrue(esperarTexto(papel, "Bilhete..: 1002").contains("PT RIO"));
        String guardado = new BilheteUtil().buscarBilhetePorId("t", "1002");
        // The copy keeps the old bet 4821 and the brinde typed in the dialog.
        assertTrue(guardado.contains("\"palpites\":[\"4821\"]") && guardado.contains("\"jogo\":\"0707\""));
        assertTrue("de volta ao teclado", copia.findViewById(R.id.edt_jogo2) != null);
    }

    @Test
    public void numeroDeBilheteDesconhecidoMostraErroAoBuscar() {
        // A printer is configured, but the dialog is left through its whatsapp button, so no
        // device is picked.
        impressoraBluetooth();
        Activity copia = peloMenu(R.id.buscar_bilhete);
        clicarNoDialogo(R.id.whatsapp);
        // 999 is not a sold ticket, so the search ends in an error dialog.
        digitar(copia, "999");
        clicar(copia.findViewById(R.id.salvar_jogo2));
        assertTrue(textos(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Erro ao Buscar Bilhete"));
    }

    // ---- Tickets ----

    @Test
    public void listaOsBilhetesDoDiaEPartilhaUmEmPdf() throws Exception {
        // 20 bets: a tall ticket, whose page height must count every line
        String[] milhares = new String[20];
        // The guesses run from 4821 to 4839, and the last is replaced by "12-34", which vender
        // sells as a Duque de Dezena.
        for (int i = 0; i < milhares.length; i++) milhares[i] = String.valueOf(4821 + i);
        milhares[19] = "12-34";
        vender(milhares);
        impressoraBluetooth();
        Activity tela = peloMenu(R.id.turbo);
        clicarNoDialogo(R.id.seguir);
        // Position 1 of the date list is yesterday, when nothing was sold.
        doDia(tela, 1);
        assertTrue(textos(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Nenhum Bilhete Encontrado"));
        View bilhete = linha(doDia(tela), 0);
        assertEquals("#1001", texto(bilhete, R.id.id_bilhete));
        // Twenty bets of R$ 2,00 make R$ 40.00, formatted with the default locale.
        assertEquals(String.format("R$ %.2f", 40.0), texto(bilhete, R.id.total_bilhete));
        // A sold ticket shows the ch2 icon; the cancel test shows del2 after cancelling.
        assertEquals(R.drawable.ch2, icone(bilhete));

        clicar(bilhete.findViewById(R.id.btn_detalhes));
        assertTrue(textos(tela.findViewById(R.id.add_jogo)).contains("PT RIO 14:20\nMilhar\n4821"));
        // Without a picked printer, the detail view hides print and offers sharing.
        assertEquals(View.GONE, tela.findViewById(R.id.print).getVisibility());
        // FileProvider caches the files root of an earlier test's data dir: forget it.
        ((Map<?, ?>) campo(null, FileProvider.class, "sCache")).clear();
        clicar(tela.findViewById(R.id.wpp_confirma));

        // Sharing starts a chooser, and the actual send intent sits inside it as EXTRA_INTENT.
        Intent escolha = shadowOf(app).getNextStartedActivity();
        Intent envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", envio.getType());
        assertTrue(envio.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("bilhete_template_novo.pdf"));
        // the page was measured for all of it, each bet's name and the barcode too: the ticket ends on it
        PdfReader pdf = new PdfReader(new File(app.getFilesDir(), "pdfs/bilhete_template_novo.pdf").getPath());
        // All twenty bets fit on one page.
        assertEquals(1, pdf.getNumberOfPages());
        String texto = PdfTextExtractor.getTextFromPage(pdf, 1);
        assertTrue(texto.contains("portanto não transfira seu bilhete virtual"));
        // a centred Duque de Dezena shows its guess, with no return from another modality's cotas
        assertTrue(texto.contains("12-34") && !texto.contains("retorno"));
    }

    @Test
    public void reimprimeUmBilheteVendidoNoSocketBluetooth() throws Exception {
        vender("4821");
        escolherImpressora(Printer.PRINTER80);
        impressoraBluetooth();
        Activity tela = peloMenu(R.id.turbo);
        escolherDispositivo();
        // With PRINTER80 the activity holds the socket itself, unlike the PRINTER58 path, where it
        // sits in service_print.
        ByteArrayOutputStream papel = lerBluetooth(campo(tela, "socket"));
        clicar(linha(doDia(tela), 0).findViewById(R.id.btn_detalhes));
        // With a printer picked, sharing is hidden and print is offered.
        assertEquals(View.GONE, tela.findViewById(R.id.wpp_confirma).getVisibility());
        clicar(tela.findViewById(R.id.print));

        String saida = esperarTexto(papel, "Bilhete..: 1001");
        // The seller line joins number and name with a dash.
        assertTrue(saida.contains("Vendedor..: 101-VENDEDOR TESTE") && saida.contains("4821"));
        // After the reprint, the header text_chamada reads "Bilhetes".
        assertEquals("Bilhetes", texto(tela.getWindow().getDecorView(), R.id.text_chamada));
    }

    @Test
    public void cancelaUmBilheteQueDepoisApareceCancelado() {
        vender("4821");
        maquinaAzul();
        Activity tela = peloMenu(R.id.turbo);
        // Cancelling first asks for confirmation and names the ticket.
        clicar(linha(doDia(tela), 0).findViewById(R.id.btn_cancel));
        assertTrue(textos(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Deseja cancelar o Bilhete ? 1001"));
        clicarNoDialogo(R.id.btn_confirmar);
        Dialog aviso = ShadowDialog.getLatestDialog();
        assertEquals("Cancelado!", texto(aviso.getWindow().getDecorView(), R.id.txt2));
        clicar(aviso.findViewById(R.id.btn_confirmar));

        View bilhete = linha(doDia(tela), 0);
        // Reloading the day shows the del2 icon and hides the cancel button, and the server's copy
        // of the ticket now has status false.
        assertEquals(R.drawable.del2, icone(bilhete));
        assertEquals(View.GONE, bilhete.findViewById(R.id.btn_cancel).getVisibility());
        assertTrue(new BilheteUtil().buscarBilhetePorId("t", "1001").contains("\"status\":false"));
    }

    // ---- Awards ----

    @Test
    public void listaOsPremiosDoDiaEImprimeNaMaquinaAzul() {
        // Fixes the server's day, so the printed date below is 10/05/2024.
        System.setProperty("servidor.hoje", "2024-05-10");
        vender("4821");
        maquinaAzul();
        Activity tela = peloMenu(R.id.premios);
        View premio = linha(doDia(tela), 0);
        assertEquals("#1001", texto(premio, R.id.id_bilhete));
        // A R$ 2,00 Milhar on the 1st prize pays R$ 8000.00, 4000 times the stake, matching the
        // 4,000.00 MILHAR cota.
        assertEquals(String.format("R$ %.2f", 8000.0), texto(premio, R.id.valor_premio));
        // baixar prints the day's prizes on the machine printer.
        clicar(tela.findViewById(R.id.baixar));

        String papel = impresso.toString();
        assertTrue(papel.contains("Data..: 10/05/2024"));
        // Each prize line is ticket number, " - ", value.
        assertTrue(papel.contains("1001 - " + String.format("%.2f", 8000.0)));
        assertEquals("Premios", texto(tela.getWindow().getDecorView(), R.id.text_chamada));
    }

    @Test
    public void pagaOPremioPeloCodigoDeBarras() {
        System.setProperty("servidor.hoje", "2024-05-10");
        vender("4821");
        assertEquals("Confirmado!", pagarPremio("20240510001001"));
        // Paying marks the prize as paid on the server, read back for seller 1 and 10-05-2024.
        assertTrue(new PremioUtil().getPremio("t", 1, "10-05-2024").contains("\"pago\":true"));
    }

    @Test
    public void codigoSemPremioMostraOMotivoDoServidor() {
        System.setProperty("servidor.hoje", "2024-05-10");
        // With 1234 sold instead of 4821, there is no prize, and the server's reason is shown
        // where "Confirmado!" would be.
        vender("1234");
        assertEquals("Bilhete sem premio", pagarPremio("20240510001001"));
    }

    // ---- Result ----

    @Test
    public void resultadosDoDiaReimpressosNoBluetoothServiceEPartilhados() throws Exception {
        System.setProperty("servidor.hoje", "2024-05-10");
        escolherImpressora(Printer.PRINTER58);
        impressoraBluetooth();
        Activity tela = peloMenu(R.id.resultados);
        escolherDispositivo();
        // The date list appears only once the device is connected.
        ate(() -> tela.findViewById(R.id.lista_datas_premios) != null);
        ByteArrayOutputStream papel = lerBluetooth(campo(campo(tela, "service_print"), "socket"));
        ListView lista = tela.findViewById(R.id.lista_datas_premios);
        // Clicking today's row loads that day's results into a list with the same id, so the list
        // is looked up again.
        lista.performItemClick(linha(lista, 0), 0, 0);
        esperar();

        lista = tela.findViewById(R.id.lista_datas_premios);
        // Thirteen extractions for the day; the m1 to m10 fields hold the placings (01) to (10).
        assertEquals(13, lista.getCount());
        View rio = linha(lista, 0);
        assertEquals("PT RIO 14:20", texto(rio, R.id.extracao));
        assertTrue(texto(rio, R.id.m1).startsWith("(01) 4821 - 06 "));
        assertTrue(texto(linha(lista, 2), R.id.m10).startsWith("(10) 8165 - 17 "));
        clicar(rio.findViewById(R.id.btn_reimprimir));
        // Reprinting PT RIO waits for its "(05) 1160" line, which must come with the fixed date.
        assertTrue(esperarTexto(papel, "(05) 1160").contains("Data..: 10/05/2024"));

        // btn_detalhes shares the result as text through a chooser.
        clicar(rio.findViewById(R.id.btn_detalhes));
        Intent envio = shadowOf(tela).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String mensagem = envio.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(mensagem.contains("(01) 4821") && mensagem.endsWith("Boa Sorte"));
    }

    // ---- Report ----

    @Test
    public void relatorioDoPeriodoImpressoNoSocketEMostrado() throws Exception {
        System.setProperty("servidor.hoje", "2024-05-10");
        vender("4821");
        escolherImpressora(Printer.PRINTER80);
        impressoraBluetooth();
        Activity tela = peloMenu(R.id.relatorios);
        escolherDispositivo();
        ByteArrayOutputStream papel = lerBluetooth(campo(tela, "socket"));
        // Months are zero-based, so 4 is May: the period runs from 1 to 10 May 2024 and prints as
        // "01-05-2024 a 10-05-2024".
        escolherData(tela.findViewById(R.id.data1), 2024, 4, 1);
        escolherData(tela.findViewById(R.id.data2), 2024, 4, 10);
        clicar(tela.findViewById(R.id.compartilhar_resultado));

        String saida = esperarTexto(papel, "saldo atual:");
        assertTrue(saida.contains("01-05-2024 a 10-05-2024"));
        // The period's sales are the one R$ 2,00 bet, and the printed label is padded with spaces.
        assertTrue(saida.contains("vendas..:           R$ " + String.format("%.2f", 2.0)));
        String mostrado = textos(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The dialog formats with DecimalFormat "###,##0.00" in the default locale, while the
        // printout uses String.format.
        assertTrue(mostrado.contains("Vendas: " + new java.text.DecimalFormat("###,##0.00").format(2.0)));
    }

    @Test
    public void semRedeOsPremiosAvisamErro() {
        maquinaAzul();
        Vendedor v = vendedor(DISPOSITIVO);
        // Awards is opened with the server down and the machine printer configured, so no device
        // list comes first and the failure shows as "Erro".
        derrubarServidor();
        abrir(Awards.class, v);
        assertEquals("Erro", ShadowToast.getTextOfLatestToast());
    }

    // ---- the printer, on each screen ----

    @Test
    public void soqueteRecusadoMostraTentarDeNovoNaCopiaENosBilhetes() {
        escolherImpressora(Printer.PRINTER80);
        BluetoothDevice impressora = impressoraBluetooth();
        for (int botao : new int[]{R.id.buscar_bilhete, R.id.turbo}) {
            Activity tela = peloMenu(botao);
            ListView lista = ShadowDialog.getLatestDialog().findViewById(R.id.lista);
            View linha = linha(lista, 0);
            // Turned on only around this click, so only the socket for this pick fails, and it is
            // off again before the next screen.
            shadowOf(impressora).setShouldThrowSecurityExceptions(true); // the socket cannot be made
            lista.performItemClick(linha, 0, 0);
            shadowOf(impressora).setShouldThrowSecurityExceptions(false);
            // A failed connection leaves tentar_conectar on screen for a retry.
            assertNotNull(tela.findViewById(R.id.tentar_conectar));
        }
    }

    @Test
    public void aoSairCopiaBilhetesEPremiosFechamOSoquete() throws Exception {
        escolherImpressora(Printer.PRINTER80);
        impressoraBluetooth();
        for (int botao : new int[]{R.id.buscar_bilhete, R.id.turbo, R.id.premios}) {
            Activity tela = peloMenu(botao);
            escolherDispositivo();
            BluetoothSocket socket = (BluetoothSocket) campo(tela, "socket");
            assertTrue(socket.isConnected());
            // Runs the opened screen through pause, stop and destroy, as leaving it would.
            controle.pause().stop().destroy();
            assertFalse(socket.isConnected());
            ShadowBluetoothDevice.reset(); // the next connection gets a new socket, as on a device
        }
    }

    @Test
    public void aoSairPremiosECopiaSoltamAImpressoraDaMaquina() {
        maquinaAzul();
        // The broadcast action the machine-printer screens listen for while they are alive.
        Intent estado = new Intent("com.iposprinter.iposprinterservice.NORMAL_ACTION");
        for (int botao : new int[]{R.id.premios, R.id.buscar_bilhete}) {
            peloMenu(botao);
            // Registered while the screen is alive and gone once it is destroyed.
            assertTrue(shadowOf(app).hasReceiverForIntent(estado));
            controle.pause().stop().destroy();
            assertFalse(shadowOf(app).hasReceiverForIntent(estado));
        }
        // Two screens destroyed, two service connections unbound.
        assertEquals(2, shadowOf(app).getUnboundServiceConnections().size());
    }

    // ---- helpers ----

    /** Sells a Milhar of R$ 2,00 a bet on PT RIO, 1st prize, for this device's seller, as the app sends a ticket. */
    private void vender(String... milhares) {
        Bilhete b = new Bilhete();
        b.setApostas(new ArrayList<>());
        for (String milhar : milhares) {
            Aposta aposta = new Aposta();
            // a guess with a dash is a Duque de Dezena pair
            aposta.setModalidade(milhar.contains("-") ? new DuqueDeDezena(7, "Duque de Dezena", null) : new Milhar(1, "Milhar", null));
            // Every bet is placed on the same placing.
            aposta.setColocacao(new Colocacao(1, "1a1", 1, new String[]{"1"}));
            aposta.setPalpites(new ArrayList<>(List.of(milhar)));
            // R$ 2,00 per bet.
            aposta.setValor(2);
            b.getApostas().add(aposta);
        }
        b.setVendedor(vendedor(DISPOSITIVO));
        // One extraction, PT RIO 14:20 of type 1, parsed by Gson, which accepts the unquoted keys
        // and single quotes.
        b.setExtracoes(new ArrayList<>(List.of(new Gson().fromJson("{id:1,nome:'PT RIO',turno:'14:20',tipo:1}", Extracao.class))));
        // Total and aposta_simples are copied from Bilhete's own getters, so the sent fields agree
        // with the bets.
        b.setTotal(b.getTotalBilhete());
        b.setAposta_simples(b.getAposta_simples());
        // The answer for a sold ticket carries a "poule" field.
        assertTrue(new BilheteUtil().enviarBilhete("t", b).contains("\"poule\""));
    }

    /** The screen peloMenu opened last. */
    private ActivityController<? extends Activity> controle;

    /** Opens the main menu and taps one of its buttons; returns the screen it opened. */
    private Activity peloMenu(int botao) {
        TelaInicial menu = abrir(TelaInicial.class, vendedor(DISPOSITIVO));
        clicar(menu.findViewById(botao));
        // The started class is loaded by name, so one helper opens any of the menu's screens; an
        // unknown name fails the test as an AssertionError.
        Intent proxima = shadowOf(menu).getNextStartedActivity();
        try {
            Class<? extends Activity> tela = Class.forName(proxima.getComponent().getClassName()).asSubclass(Activity.class);
            controle = Robolectric.buildActivity(tela, proxima).setup();
            esperar();
            return controle.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Awards without a printer: the day's prizes, then the payout form with the code and the date. */
    private String pagarPremio(String codigo) {
        // A Bluetooth printer is configured, but the dialog's seguir button goes on without
        // picking it.
        impressoraBluetooth();
        Activity tela = peloMenu(R.id.premios);
        clicarNoDialogo(R.id.seguir);
        doDia(tela);
        clicar(tela.findViewById(R.id.baixar2));
        ((TextView) tela.findViewById(R.id.btn_print_relatorio)).setText(codigo);
        // Month 4 is May; the field then shows "2024-05-10", a different form from the list dates.
        escolherData(tela.findViewById(R.id.data_inicio), 2024, 4, 10);
        assertEquals("2024-05-10", ((TextView) tela.findViewById(R.id.data_inicio)).getText().toString());
        clicar(tela.findViewById(R.id.baixar));
        // Returns the result dialog's txt2: "Confirmado!" or the server's reason.
        return texto(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt2);
    }

    /** Taps the first date of the list (today), confirms, and returns the list of what that day has. */
    private static ListView doDia(Activity tela) {
        return doDia(tela, 0);
    }

    /** The same for the date at posicao (1 is yesterday). */
    private static ListView doDia(Activity tela, int posicao) {
        ListView datas = tela.findViewById(R.id.lista_datas_premios);
        // Builds the row from the adapter and clicks it, then accepts the confirmation dialog; the
        // day's content replaces the list, which is looked up again.
        datas.performItemClick(linha(datas, posicao), posicao, 0);
        esperar();
        clicarNoDialogo(R.id.btn_confirmar);
        return tela.findViewById(R.id.lista_datas_premios);
    }

    private static View linha(ListView lista, int posicao) {
        return lista.getAdapter().getView(posicao, null, lista);
    }

    private static void clicarNoDialogo(int id) {
        clicar(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Picks the paired printer in the printer dialog. */
    private static void escolherDispositivo() {
        ListView lista = ShadowDialog.getLatestDialog().findViewById(R.id.lista);
        // The paired printer is the only row, so position 0 picks it.
        lista.performItemClick(linha(lista, 0), 0, 0);
        esperar();
    }

    private static void escolherData(View campo, int ano, int mes, int dia) {
        clicar(campo);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(ano, mes, dia);
        clicar(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void digitar(Activity tela, String numero) {
        int[] teclas = {R.id.tecla00, R.id.tecla11, R.id.tecla22, R.id.tecla33, R.id.tecla44,
                R.id.tecla55, R.id.tecla66, R.id.tecla77, R.id.tecla88, R.id.tecla99};
        // A digit minus '0' gives its key index: '4' presses tecla44. Anything but a digit falls
        // outside 0 to 9 and throws.
        for (char c : numero.toCharArray()) clicar(tela.findViewById(teclas[c - '0']));
    }

    private static String texto(View raiz, int id) {
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    private static int icone(View linha) {
        // Compares the resource the drawable was created from, so the check is on which icon is
        // shown, not on pixels.
        return shadowOf(((ImageView) linha.findViewById(R.id.bilhete_status)).getDrawable()).getCreatedFromResId();
    }
}
