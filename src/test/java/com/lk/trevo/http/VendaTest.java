/*
 * Drives Sale as a seller would: from the menu's "apostar" through the printer gate, the
 * extraction and modality lists, the digit keys and the dialogs. It then checks the toast, the
 * ticket the server stored and what reached the printer or the shared PDF. abrirVenda sets
 * controle and venda, and abrirVendaComImpressoraBluetooth also sets papel, so each test calls one
 * of them before any helper that reads those fields. Stakes are typed in cents, and the first
 * ticket sold is looked up as 1001.
 */
package com.lk.trevo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import cnx.BilheteUtil;
import trv.Extracao;

/**
 * Selling in Sale, behind the printer gate, from the menu's "apostar" to the
 * ticket stored on the stand-in server and printed or shared.
 */
public class VendaTest extends AmbienteApp {

    /**
     * Ordered so that the index equals the digit: teclar maps '4' to index 4, which is tecla44.
     */
    private static final int[] TECLAS = {R.id.tecla00, R.id.tecla11, R.id.tecla22, R.id.tecla33, R.id.tecla44,
            R.id.tecla55, R.id.tecla66, R.id.tecla77, R.id.tecla88, R.id.tecla99};

    /**
     * Kept alongside venda so a test can drive the rest of Sale's lifecycle, as the socket test
     * does with destroy.
     */
    private ActivityController<Sale> controle;
    private Sale venda;
    /** What the paired Bluetooth printer received. */
    private ByteArrayOutputStream papel;

    @Test
    public void milharImpressaNoSoqueteBluetoothComMilharBrinde() throws Exception {
        abrirVendaComImpressoraBluetooth(DISPOSITIVO, Printer.PRINTER80);
        escolherExtracao("PT RIO");
        escolher(lista(R.id.lista_modalidade), "Milhar");
        escolher(lista(R.id.lista_modalidade), "1a5");
        teclar("4821");
        assertEquals("01", texto(venda, R.id.btn_modalidade_colocacao));
        salvar();
        // Digits build the stake in cents, so typing 6000 shows 60.00 on the same button.
        teclar("6000");
        assertEquals("60.00", texto(venda, R.id.btn_modalidade_colocacao));
        salvar();
        assertEquals("Valendo?", texto(venda, R.id.view_modalidade));
        // Saving on "Valendo?" adds no extra bet and opens the ticket dialog with the total.
        salvar();
        assertEquals("60.00", texto(dialogo(), R.id.total_bilhete));
        clicar(dialogo().findViewById(R.id.imprimir));
        // add_jogo lists the extraction with its time, then the modality, guess, placement and
        // amount, one text per line.
        assertEquals("PT RIO 14:20\nMilhar\n4821\n1a5\n60.00\n", textos(venda.findViewById(R.id.add_jogo)));
        clicar(venda.findViewById(R.id.print));
        // The free-milhar field shows for this Milhar ticket; the Quininha test expects it to be
        // hidden.
        EditText brinde = dialogo().findViewById(R.id.milhar_brinde);
        assertEquals(View.VISIBLE, brinde.getVisibility());
        brinde.setText("0707");
        clicar(dialogo().findViewById(R.id.btn_confirmar));

        assertEquals("ENVIADO!1001", ShadowToast.getTextOfLatestToast());
        JsonObject b = bilheteGuardado("1001");
        // palpites stays a JSON array, and the amount is the stored number, so 60.00 comes back as
        // 60.0.
        assertEquals("Milhar [\"4821\"] 1a5 60.0", apostas(b));
        assertEquals("0707", b.getAsJsonObject("brinde").get("jogo").getAsString());
        // The printer output is waited on until the total line appears, and then the whole text is
        // checked.
        String saida = esperarTexto(papel, "Total R$                  60.00");
        assertTrue(saida, saida.contains("Bilhete..: 1001\n") && saida.contains("MILHAR\n4821  \n")
                && saida.contains("MILHAR BRINDE...:      0707 1P") && saida.contains("Total R$                  60.00"));
        assertNotNull("volta as extracoes para o proximo bilhete", venda.findViewById(R.id.lista_loteria));
    }

    @Test
    public void soqueteRecusadoMostraTentarDeNovoEFechaAoSair() throws Exception {
        BluetoothDevice impressora = impressoraBluetooth();
        escolherImpressora(Printer.PRINTER80);
        abrirVenda(DISPOSITIVO);
        ListView lista = dialogo().findViewById(R.id.lista);
        shadowOf(impressora).setShouldThrowSecurityExceptions(true); // the socket cannot be made
        shadowOf(lista).performItemClick(0);
        esperar();
        // Turned off again so that the retry below can open the socket.
        shadowOf(impressora).setShouldThrowSecurityExceptions(false);
        assertEquals("Impressora não conectada", ShadowToast.getTextOfLatestToast());
        // The retry reopens the gate, and picking the printer this time lets the extraction list
        // open.
        clicar(venda.findViewById(R.id.tentar_conectar));
        escolher(dialogo().findViewById(R.id.lista), "Impressora");
        assertNotNull(venda.findViewById(R.id.lista_loteria));

        // Read before teardown, since destroy is what must close it.
        BluetoothSocket socket = (BluetoothSocket) campo(venda, "socket");
        controle.pause().stop().destroy();
        assertFalse(socket.isConnected());
    }

    @Test
    public void regiao2DigitaAColocacaoEImprimePeloBluetoothService() throws Exception {
        abrirVendaComImpressoraBluetooth("dispositivo-regiao2", Printer.PRINTER58);
        escolherExtracao("PT RIO");
        escolher(lista(R.id.lista_modalidade), "Milhar");
        // With this device id the placement is typed instead of picked: it starts at 01/01, and
        // one backspace followed by 5 gives 01/05.
        assertEquals("01/01", texto(venda, R.id.edt_jogo2));
        clicar(venda.findViewById(R.id.apagar_tecla2));
        teclar("5");
        assertEquals("01/05", texto(venda, R.id.edt_jogo2));
        salvar();
        teclar("4821");
        salvar();
        teclar("200");
        // Over positions 01 to 05, the 200 typed is 2.00 each and the button shows 5 × 2.00 =
        // 10.00, while the server keeps 2.0.
        assertEquals("10.00", texto(venda, R.id.btn_modalidade_colocacao));
        salvar();
        salvar();
        clicar(dialogo().findViewById(R.id.imprimir));
        assertEquals("PT RIO 14:20\nMilhar\n4821\n01/05 a 2.00\n10.00\n", textos(venda.findViewById(R.id.add_jogo)));
        clicar(venda.findViewById(R.id.print));
        clicar(dialogo().findViewById(R.id.btn_confirmar));

        assertEquals("ENVIADO!1001", ShadowToast.getTextOfLatestToast());
        assertEquals("Milhar [\"4821\"] 01/05 2.0", apostas(bilheteGuardado("1001")));
        String saida = esperarTexto(papel, "01/05 a 2.00              10.00");
        assertTrue(saida, saida.contains("Vendedor..: 102-VENDEDOR NORDESTE") && saida.contains("Bilhete..: 1001\n")
                && saida.contains("4821  \n01/05 a 2.00              10.00"));
    }

    @Test
    public void quininhaSorteiaAsDezenasEImprimeNaMaquina() throws Exception {
        maquinaAzul();
        abrirVenda(DISPOSITIVO);
        escolherExtracao("QUININHA");
        assertEquals("QUINA > 00", texto(venda, R.id.qtd));
        clicar(venda.findViewById(R.id.quina));
        escolher(((AlertDialog) dialogo()).getListView(), "13");
        String jogo = texto(venda, R.id.edt_jogo2);
        // Picking 13 fills in thirteen two-digit numbers joined by dashes, that is one number
        // followed by twelve "-dd" groups.
        assertTrue(jogo, jogo.matches("\\d\\d(-\\d\\d){12}"));
        clicar(venda.findViewById(R.id.dinheiro));
        assertEquals("01", texto(venda, R.id.btn_modalidade_colocacao));
        apostar("200");
        clicar(venda.findViewById(R.id.print));
        // This is not a Milhar ticket, so the free-milhar field stays hidden and no "brinde" is
        // stored.
        assertEquals(View.GONE, dialogo().findViewById(R.id.milhar_brinde).getVisibility());
        clicar(dialogo().findViewById(R.id.btn_confirmar));

        assertEquals("ENVIADO!1001", ShadowToast.getTextOfLatestToast());
        JsonObject b = bilheteGuardado("1001");
        assertEquals("QUININHA [\"" + jogo + "\"] 1a5 2.0", apostas(b));
        assertFalse(b.has("brinde"));
        // This ticket goes to impresso, which is read at once rather than waited on like papel.
        String saida = impresso.toString("UTF-8");
        // substring(0, 14) is the first five numbers, 5 × 2 digits plus 4 dashes, which must
        // follow the return line.
        assertTrue(saida, saida.contains("QUININHA 20:00") && saida.contains("( retorno [13] 6000 )\n" + jogo.substring(0, 14))
                && saida.contains("\n1001\n"));
    }

    @Test
    public void faixaNaMilharAcrescentaCadaNumeroEVende() throws Exception {
        maquinaAzul();
        abrirVenda(DISPOSITIVO);
        escolherExtracao("PT RIO");
        escolher(lista(R.id.lista_modalidade), "Milhar");
        escolher(lista(R.id.lista_modalidade), "1a5");
        // On Milhar this button opens a range dialog, and 4520 to 4523 adds every number in
        // between, four guesses in all.
        clicar(venda.findViewById(R.id.quina));
        ((EditText) dialogo().findViewById(R.id.bilhete_premio_numero)).setText("4520");
        ((EditText) dialogo().findViewById(R.id.m_final)).setText("4523");
        clicar(dialogo().findViewById(R.id.salvar_sequencia));
        apostar("100");
        clicar(venda.findViewById(R.id.print));
        clicar(dialogo().findViewById(R.id.btn_confirmar));

        assertEquals("Milhar [\"4520\",\"4521\",\"4522\",\"4523\"] 1a5 1.0", apostas(bilheteGuardado("1001")));
    }

    @Test
    public void lotoFacilMarcaAsDezenasNaGradeEEnvia() throws Exception {
        abrirVendaComImpressoraBluetooth(DISPOSITIVO, Printer.PRINTER58);
        escolherExtracao("LOTOFACIL");
        clicar(venda.findViewById(R.id.m2));
        AbsListView grade = venda.findViewById(R.id.grid);
        // Each click picks the next cell, so 17 clicks pick 01 to 17 in order, as the stored game
        // shows.
        for (int i = 0; i < 17; i++) clicar(linha(grade, i));
        assertEquals("17", texto(venda, R.id.qtd));
        // A row built again by the adapter still has the picked background, so the pick is held in
        // the adapter's data and not only in the clicked view.
        View refeita = grade.getAdapter().getView(0, null, grade);
        assertEquals("picked", R.drawable.btn_menu, shadowOf(refeita.getBackground()).getCreatedFromResId());
        ((EditText) venda.findViewById(R.id.valor44)).setText("350");
        clicar(venda.findViewById(R.id.bbt));
        assertEquals("Jogos [1]", texto(venda, R.id.view_jogos));
        clicar(venda.findViewById(R.id.bbt2));
        assertEquals("Finalizar Aposta ? ", texto(dialogo(), R.id.msg));
        clicar(dialogo().findViewById(R.id.btn_confirmar));

        assertEquals("ENVIADO!1001", ShadowToast.getTextOfLatestToast());
        String jogo = "01-02-03-04-05-06-07-08-09-10-11-12-13-14-15-16-17";
        // The server stores this modality as "LOTTO FACIL", a different name from the
        // extraction's.
        assertEquals("LOTTO FACIL [\"" + jogo + "\"] 1a5 3.5", apostas(bilheteGuardado("1001")));
        String saida = esperarTexto(papel, "Total R$                   3.50");
        assertTrue(saida, saida.contains("LOTOFACIL                 21:00") && saida.contains(jogo + "\n")
                && saida.contains("Total R$                   3.50"));
    }

    @Test
    public void valendoAcrescentaListaRemoveEVaiNoBilhete() throws Exception {
        maquinaAzul();
        abrirVenda(DISPOSITIVO);
        // A 10.00 Milhar on 4821 at 1a5, left on "Valendo?".
        milharAteValendo("1a5", "4821", "1000");
        valer("1a5", "500");
        assertEquals("Jogo Salvo", ShadowToast.getTextOfLatestToast());
        clicar(venda.findViewById(R.id.qtd_valendo));
        assertEquals("Centena\n5.00\n", textos(dialogo().findViewById(R.id.lista_excluir_valendo)));
        // The delete control sits beside sair_valendo under the same parent; the later total of
        // 10.00 + 3.00 = 13.00, rather than 18.00, shows the 5.00 extra is gone.
        clicar(((View) dialogo().findViewById(R.id.sair_valendo).getParent()).findViewById(R.id.fffa));
        valer("1a1", "300");
        salvar();
        assertEquals("13.00", texto(dialogo(), R.id.total_bilhete));
        clicar(dialogo().findViewById(R.id.imprimir));
        // The extra Centena takes the guess's last three digits, 821, at 1a1.
        assertEquals("PT RIO 14:20\nMilhar\n4821\n1a5\n10.00\nCENTENA\n821\n1a1 a 3.00\n3.00\n",
                textos(venda.findViewById(R.id.add_jogo)));
        clicar(venda.findViewById(R.id.print));
        clicar(dialogo().findViewById(R.id.btn_confirmar));

        assertEquals("ENVIADO!1001", ShadowToast.getTextOfLatestToast());
        assertEquals("Milhar [\"4821\"] 1a5 10.0; Centena [\"821\"] 1a1 3.0", apostas(bilheteGuardado("1001")));
    }

    @Test
    public void semRedeAVendaAvisaEFicaNaTelaEmQueEsta() throws Exception {
        maquinaAzul();
        TelaInicial menu = abrir(TelaInicial.class, vendedor(DISPOSITIVO));
        // With the server down before "apostar", Sale gets no extractions, says so and finishes.
        derrubarServidor();
        clicar(menu.findViewById(R.id.apostar));
        Sale semExtracoes = Robolectric.buildActivity(Sale.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        esperar();
        assertEquals("Nenhuma Extração", ShadowToast.getTextOfLatestToast());
        assertTrue(semExtracoes.isFinishing());

        religarServidor();
        abrirVenda(DISPOSITIVO);
        derrubarServidor();
        escolherExtracao("PT RIO");
        assertEquals("Erro ao Buscar", ShadowToast.getTextOfLatestToast());
        religarServidor();
        // The retry with the server up brings back the modality list, so the next failure can be
        // tried on picking Milhar.
        clicar(venda.findViewById(R.id.total_geral_modalidade));
        derrubarServidor();
        escolher(lista(R.id.lista_modalidade), "Milhar");
        assertEquals("Erro ao Buscar", ShadowToast.getTextOfLatestToast());
        assertNotNull(lista(R.id.lista_modalidade));
    }

    @Test
    public void bilheteAcimaDoLimiteEBloqueadoENaoEGuardado() throws Exception {
        maquinaAzul();
        abrirVenda(DISPOSITIVO);
        // 25000 cents is 250.00 on a single position, an amount this test expects to be blocked.
        milharAteValendo("1a1", "4821", "25000");
        salvar();
        clicar(dialogo().findViewById(R.id.imprimir));
        clicar(venda.findViewById(R.id.print));
        clicar(dialogo().findViewById(R.id.btn_confirmar));

        assertEquals("Existem Jogos Bloqueados!!!", texto(dialogo(), R.id.txt2));
        // After the block notice is confirmed, no ticket exists under 1001, nothing is printed and
        // the extraction list is back.
        clicar(dialogo().findViewById(R.id.btn_confirmar));
        assertNull(bilheteGuardado("1001"));
        assertEquals(0, impresso.size());
        assertNotNull(venda.findViewById(R.id.lista_loteria));
    }

    @Test
    public void semImpressoraOBilheteEnviadoECompartilhadoEmPdf() throws Exception {
        ((Map<?, ?>) campo(null, FileProvider.class, "sCache")).clear();
        impressoraBluetooth();
        abrirVenda(DISPOSITIVO);
        // Choosing the gate's share option instead of a printer hides print and sends the ticket
        // through wpp_confirma.
        clicar(dialogo().findViewById(R.id.whatsapp));
        escolherExtracao("SENINHA");
        clicar(venda.findViewById(R.id.quina));
        escolher(((AlertDialog) dialogo()).getListView(), "13");
        clicar(venda.findViewById(R.id.dinheiro));
        apostar("200");
        assertEquals(View.GONE, venda.findViewById(R.id.print).getVisibility());
        clicar(venda.findViewById(R.id.wpp_confirma));
        clicar(dialogo().findViewById(R.id.btn_confirmar));

        assertEquals("ENVIADO!1001", ShadowToast.getTextOfLatestToast());
        assertNotNull(bilheteGuardado("1001"));
        // The chooser is started from the application, not from Sale, and it wraps an ACTION_SEND
        // of the PDF.
        Intent seletor = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, seletor.getAction());
        Intent envio = seletor.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("application/pdf", envio.getType());
        Uri pdf = envio.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.lk.paratodos.http.provider/pdfs/bilhete_template_novo.pdf", pdf.toString());
        // The shared file is read back from the app's files dir, and its first page must carry the
        // expected return line.
        String texto = PdfTextExtractor.getTextFromPage(new PdfReader(new File(app.getFilesDir(), "pdfs/bilhete_template_novo.pdf").getPath()), 1);
        assertTrue(texto, texto.contains("( retorno [13] 10000 )"));
    }

    // ---- the screens, as a seller goes through them ----

    /** From the menu's "apostar" to Sale, which opens with the printer gate. */
    private void abrirVenda(String dispositivo) {
        // Sale is built from the intent the menu started, so it gets exactly what the menu sent
        // for that device's seller.
        TelaInicial menu = abrir(TelaInicial.class, vendedor(dispositivo));
        clicar(menu.findViewById(R.id.apostar));
        controle = Robolectric.buildActivity(Sale.class, shadowOf(menu).getNextStartedActivity()).setup();
        venda = controle.get();
        esperar();
    }

    /** Picks the paired printer in the gate and drains what is printed to it. */
    private void abrirVendaComImpressoraBluetooth(String dispositivo, int codigo) throws Exception {
        impressoraBluetooth();
        escolherImpressora(codigo);
        abrirVenda(dispositivo);
        escolher(dialogo().findViewById(R.id.lista), "Impressora");
        // The 80-column printer is read through Sale's own socket. The other path waits for the
        // extraction list before it reads the socket of the service.
        if (codigo == Printer.PRINTER80) {
            papel = lerBluetooth(campo(venda, "socket"));
        } else {
            BluetoothService servico = (BluetoothService) campo(venda, "service_print");
            ate(() -> venda.findViewById(R.id.lista_loteria) != null);
            papel = lerBluetooth(campo(servico, "socket"));
        }
    }

    private void escolherExtracao(String nome) {
        ListView lista = lista(R.id.lista_loteria);
        int pos = 0;
        while (!((Extracao) lista.getItemAtPosition(pos)).getNome().equals(nome)) pos++;
        clicar(linha(lista, pos).findViewById(R.id.btn));
        clicar(venda.findViewById(R.id.total_geral_modalidade));
    }

    /**
     * Leaves Sale on "Valendo?" once the guess and the stake in cents are saved.
     */
    private void milharAteValendo(String colocacao, String palpite, String centavos) {
        escolherExtracao("PT RIO");
        escolher(lista(R.id.lista_modalidade), "Milhar");
        escolher(lista(R.id.lista_modalidade), colocacao);
        teclar(palpite);
        salvar();
        teclar(centavos);
        salvar();
    }

    /** On "Valendo?": a Centena extra on the current guesses. */
    private void valer(String colocacao, String valor) {
        // The second row is expected to offer a Centena, and colocacao must be in the spinner,
        // because the search below has no bound.
        clicar(linha(lista(R.id.lista_vale), 1).findViewById(R.id.valendo));
        Dialog d = dialogo();
        assertEquals("Centena", texto(d, R.id.text_info_add));
        Spinner s = d.findViewById(R.id.spinner);
        int pos = 0;
        while (!colocacao.equals(s.getItemAtPosition(pos))) pos++;
        s.setSelection(pos);
        ((EditText) d.findViewById(R.id.valor_valendo)).setText(valor);
        clicar(d.findViewById(R.id.salvar_valendo));
    }

    /** From the guesses on: the stake, no extras, and the ticket's "imprimir". */
    private void apostar(String centavos) {
        // The first save ends the guesses, the next two enter the stake and skip the extras, and
        // imprimir closes the ticket dialog.
        salvar();
        teclar(centavos);
        salvar();
        salvar();
        clicar(dialogo().findViewById(R.id.imprimir));
    }

    private void teclar(String digitos) {
        // Only digits may be passed, since c - '0' indexes TECLAS and any other character falls
        // outside it.
        for (char c : digitos.toCharArray()) clicar(venda.findViewById(TECLAS[c - '0']));
    }

    private void salvar() {
        clicar(venda.findViewById(R.id.salvar_jogo2));
    }

    /** Taps the row that shows texto. */
    private static void escolher(AdapterView<?> lista, String texto) {
        int pos = 0;
        while (!textos(lista.getAdapter().getView(pos, null, lista)).equals(texto + "\n")) pos++;
        shadowOf(lista).performItemClick(pos);
        esperar();
    }

    /** Scrolls the list to pos and gives that row as shown. */
    private static View linha(AbsListView lista, int pos) {
        lista.setSelection(pos);
        esperar();
        // Child views cover only the rows on screen, so the index is taken relative to the first
        // visible position after scrolling.
        return lista.getChildAt(pos - lista.getFirstVisiblePosition());
    }

    private ListView lista(int id) {
        return venda.findViewById(id);
    }

    private static Dialog dialogo() {
        // Always the most recently shown dialog, so each call must follow the action that opened
        // the dialog it wants.
        return ShadowDialog.getLatestDialog();
    }

    private static String texto(Object tela, int id) {
        // Only a Dialog or a Sale may be passed; anything else fails the cast.
        View v = tela instanceof Dialog ? ((Dialog) tela).findViewById(id) : ((Sale) tela).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    // ---- what the stand-in server stored ----

    /** The ticket as bilhetes/copiar gives it back, or null when the server has none with that poule. */
    private static JsonObject bilheteGuardado(String poule) {
        String corpo = new BilheteUtil().buscarBilhetePorId("t", poule);
        // An empty body means the server has no ticket under that poule.
        return corpo.isEmpty() ? null : JsonParser.parseString(corpo).getAsJsonObject();
    }

    /** "modalidade palpites colocacao valor" of each bet, joined by "; ". */
    private static String apostas(JsonObject bilhete) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : bilhete.getAsJsonArray("apostas")) {
            JsonObject a = e.getAsJsonObject();
            // palpites is appended as JSON text, as in ["4821"], and valor as its JSON number, as
            // in 60.0.
            sb.append(sb.length() > 0 ? "; " : "").append(a.getAsJsonObject("modalidade").get("nome").getAsString())
                    .append(' ').append(a.get("palpites")).append(' ')
                    .append(a.getAsJsonObject("colocacao").get("colocacao").getAsString()).append(' ').append(a.get("valor"));
        }
        return sb.toString();
    }
}
