/*
 * Follows the app's first steps under Robolectric: authentication by device id, the error and
 * registration screens, the main menu's buttons, balance, quotas, printer choice, version update
 * and TelaTeste. A test opens a screen with iniciar or AmbienteApp's abrir and then moves along
 * the chain with proxima and seguir. proxima pops the intent the current screen started, and
 * seguir checks its target and builds that activity with it, so one test can assert where a screen
 * went and what the next one shows. The asserted values, such as seller 101 and the R$ 1.000,00
 * balance, are what the screens display from the server's answers.
 */
package com.lk.trevo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import trv.Vendedor;

/**
 * Shares app, DISPOSITIVO and the helpers abrir, vendedor, clicar, esperar, derrubarServidor,
 * impressoraBluetooth and maquinaAzul with the other screen tests through AmbienteApp.
 */
public class JornadaInicialTest extends AmbienteApp {

    @Test
    public void dispositivoConhecidoChegaAoMenuComOVendedor() {
        // With ANDROID_ID left unchanged, authentication must start TelaInicial directly. Its
        // header joins the seller's number and name with " - ".
        TelaInicial menu = seguir(iniciar(TelaAutentica.class, null), TelaInicial.class);
        assertEquals("101 - VENDEDOR TESTE", texto(menu, R.id.apresenta));
    }

    @Test
    public void dispositivoDesconhecidoMostraTelaErroETentaDeNovo() {
        // An id the server does not know sends TelaAutentica to TelaErro, which shows the message
        // and the id itself.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dispositivo-novo");
        TelaErro erro = seguir(iniciar(TelaAutentica.class, null), TelaErro.class);
        assertEquals("Dispositivo não cadastrado", texto(erro, R.id.msg_erro));
        assertEquals("dispositivo-novo", texto(erro, R.id.imei));

        ArrayList<View> botoes = new ArrayList<>();
        // The retry button is found by its text, not by an id.
        erro.getWindow().getDecorView().findViewsWithText(botoes, "Tentar novamente", View.FIND_VIEWS_WITH_TEXT);
        clicar(botoes.get(0));
        // Retrying starts TelaAutentica again and calls finish on TelaErro.
        assertEquals(TelaAutentica.class.getName(), proxima(erro).getComponent().getClassName());
        assertTrue(erro.isFinishing());
    }

    @Test
    public void cadastroCriaOVendedorEOLoginOEncontra() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dispositivo-novo");
        // Reaches registration the way an unknown device does, through TelaErro's button3.
        TelaCadastro cadastro = abrirCadastro();
        // Spinner position 2 is the e-mail key type, as the stored tipo_chave_pix "EMAIL" below
        // confirms.
        preencher(cadastro, "Maria Souza", "12345678909", 2, "maria@exemplo.com");
        clicar(cadastro.findViewById(R.id.button44));
        // Saving first asks for confirmation; only its positive button sends the record.
        AlertDialog confirma = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Deseja cadastrar?", shadowOf(confirma).getMessage().toString());
        clicar(confirma.getButton(AlertDialog.BUTTON_POSITIVE));

        // The record is read back by device id. Name and key come back upper-cased and the CPF as
        // typed.
        Vendedor novo = vendedor("dispositivo-novo");
        assertEquals("MARIA SOUZA", novo.getNome());
        assertEquals("12345678909", novo.getCpf());
        assertEquals("EMAIL", novo.getTipo_chave_pix());
        assertEquals("MARIA@EXEMPLO.COM", novo.getChave_pix());
        // After saving, the registration screen starts TelaAutentica, which now finds the device
        // and opens the menu with the number the server gave the new seller.
        TelaInicial menu = seguir(seguir(cadastro, TelaAutentica.class), TelaInicial.class);
        assertEquals(novo.getNumero() + " - MARIA SOUZA", texto(menu, R.id.apresenta));
    }

    @Test
    public void cadastroRecusaDadosInvalidosEFicaNoFormulario() {
        TelaCadastro cadastro = abrirCadastro();
        // Each row holds name, CPF, spinner position, key and expected toast. Refused in turn: the
        // name "Ana", a 7-digit CPF, a CPF-type key (position 0) that differs from the CPF,
        // "+5511999" at position 1, and an e-mail without a domain.
        String[][] casos = {
                {"Ana", "12345678909", "0", "12345678909", "DADOS INVALIDOS"},
                {"Maria Souza", "1234567", "0", "1234567", "CPF INVALIDO"},
                {"Maria Souza", "12345678909", "0", "98765432100", "CPF E CHAVE PIX DEVEM SER IGUAIS"},
                {"Maria Souza", "12345678909", "1", "+5511999", "CHAVE PIX INVALIDA"},
                {"Maria Souza", "12345678909", "2", "maria@", "CHAVE PIX INVALIDA"}};
        for (String[] c : casos) {
            // Cleared so that a toast left from the previous row cannot satisfy this row's
            // assertion.
            ShadowToast.reset();
            preencher(cadastro, c[0], c[1], Integer.parseInt(c[2]), c[3]);
            clicar(cadastro.findViewById(R.id.button44));
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            // A refused form shows no confirmation dialog, starts nothing and stays open, so the
            // next row reuses the same screen.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertNull(proxima(cadastro));
            assertFalse(cadastro.isFinishing());
        }
    }

    @Test
    public void menuAbreCadaTelaESairFecha() {
        TelaInicial menu = abrir(TelaInicial.class, vendedor(DISPOSITIVO));
        // Pairs of menu button id and the activity that button must start.
        Object[][] entradas = {{R.id.apostar, Sale.class}, {R.id.resultados, Result.class},
                {R.id.relatorios, Report.class}, {R.id.premios, Awards.class}, {R.id.buscar_bilhete, Copy.class},
                {R.id.turbo, Tickets.class}, {R.id.btn_bonus, TelaPrincipalPix.class}};
        for (Object[] e : entradas) {
            clicar(menu.findViewById((Integer) e[0]));
            Intent intent = proxima(menu);
            assertEquals(((Class<?>) e[1]).getName(), intent.getComponent().getClassName());
            // Each screen receives the seller as the "vendedor" Serializable extra, here seller
            // 101.
            assertEquals("101", ((Vendedor) intent.getSerializableExtra("vendedor")).getNumero());
        }
        clicar(menu.findViewById(R.id.sair));
        assertTrue(menu.isFinishing());

        // The seller of "dispositivo-regiao2" has PIX off, so the bonus button only shows a toast
        // and starts nothing.
        TelaInicial semPix = abrir(TelaInicial.class, vendedor("dispositivo-regiao2"));
        clicar(semPix.findViewById(R.id.btn_bonus));
        assertEquals("PIX Não Habilitado", ShadowToast.getTextOfLatestToast());
        assertNull(proxima(semPix));
    }

    @Test
    public void saldoMostraOValorDoServidorEmReais() {
        TelaInicial menu = abrir(TelaInicial.class, vendedor(DISPOSITIVO));
        clicar(menu.findViewById(R.id.atualizar_saldo));
        // The pt-BR currency format may put a no-break space after "R$". It is replaced so the
        // comparison holds either way.
        assertEquals("R$ 1.000,00", texto(menu, R.id.saldo).replace('\u00A0', ' '));
        // With the server down, the same button shows the error toast instead of a value.
        derrubarServidor();
        clicar(menu.findViewById(R.id.atualizar_saldo));
        assertEquals("Erro ao Buscar", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cotacoesListaAsCotasDoVendedor() {
        TelaInicial menu = abrir(TelaInicial.class, vendedor(DISPOSITIVO));
        clicar(menu.findViewById(R.id.btn_cota));
        ListView lista = ShadowDialog.getLatestDialog().findViewById(R.id.lista);
        // One row per cotação of the seller. The value "4,000.00" uses comma grouping and a dot,
        // unlike the balance's pt-BR "1.000,00".
        assertEquals(vendedor(DISPOSITIVO).getCotacoes().size(), lista.getAdapter().getCount());
        View linha = lista.getAdapter().getView(0, null, lista);
        assertEquals("MILHAR", ((TextView) linha.findViewById(R.id.cota_nome)).getText().toString());
        assertEquals("4,000.00", ((TextView) linha.findViewById(R.id.cota_valor)).getText().toString());
    }

    @Test
    public void impressoraEscolhidaFicaGuardadaEDecideAsTelasQueImprimem() {
        TelaInicial menu = abrir(TelaInicial.class, vendedor(DISPOSITIVO));
        // escolherNoMenu returns the first row before the pick, and that row follows the stored
        // choice. With "Bluetooth 58mm" first, the machine printer is picked and stored as "3".
        // Then the machine printer is first, and "Bluetooth 80mm" is stored as "1".
        assertEquals("Bluetooth 58mm", escolherNoMenu(menu, "Impressora da Maquina"));
        assertEquals("3", new PrinterConfig(app).read());
        assertEquals("Impressora da Maquina", escolherNoMenu(menu, "Bluetooth 80mm"));
        assertEquals("1", new PrinterConfig(app).read());

        // With a Bluetooth printer stored, Awards opens a device list holding the one paired
        // printer, and its header text_chamada is not there yet.
        impressoraBluetooth();
        clicar(menu.findViewById(R.id.premios));
        Awards comBluetooth = Robolectric.buildActivity(Awards.class, proxima(menu)).setup().get();
        esperar();
        ListView aparelhos = ShadowDialog.getLatestDialog().findViewById(R.id.lista);
        assertEquals(1, aparelhos.getAdapter().getCount());
        assertNull(comBluetooth.findViewById(R.id.text_chamada));

        // With the machine printer stored, Awards shows no device list and its header reads
        // "Premios".
        escolherNoMenu(menu, "Impressora da Maquina");
        maquinaAzul();
        clicar(menu.findViewById(R.id.premios));
        Awards naMaquina = Robolectric.buildActivity(Awards.class, proxima(menu)).setup().get();
        esperar();
        assertEquals("Premios", texto(naMaquina, R.id.text_chamada));
    }

    @Test
    public void vendedorComOutraVersaoInformaAVersaoDoApp() {
        // The stored seller starts on version "100". Opening the menu shows the app's version 116,
        // toasts "Atualizado..." and leaves the seller on "116".
        assertEquals("100", vendedor("dispositivo-regiao2").getVersao());
        TelaInicial menu = abrir(TelaInicial.class, vendedor("dispositivo-regiao2"));
        assertEquals("Versão: 116", texto(menu, R.id.versao));
        assertEquals("Atualizado...", ShadowToast.getTextOfLatestToast());
        assertEquals("116", vendedor("dispositivo-regiao2").getVersao());
    }

    @Test
    public void telaTesteTrocaOsLayoutsPelosBotoes() {
        TelaTeste tela = Robolectric.buildActivity(TelaTeste.class).setup().get();
        // TelaTeste toasts on resume. btn_click swaps to a layout without that button, voltar_at1
        // brings it back, and voltar_at3 finishes the activity.
        assertEquals("OnResume", ShadowToast.getTextOfLatestToast());
        clicar(tela.findViewById(R.id.btn_click));
        assertEquals("CLICOU EM MIM", ShadowToast.getTextOfLatestToast());
        assertNull(tela.findViewById(R.id.btn_click));
        clicar(tela.findViewById(R.id.voltar_at1));
        assertNotNull(tela.findViewById(R.id.btn_click));
        clicar(tela.findViewById(R.id.voltar_at3));
        assertTrue(tela.isFinishing());
    }

    // ---- the screens' own steps ----

    private <T extends Activity> T iniciar(Class<T> tela, Intent intent) {
        // Builds through resume, then calls esperar before returning, so the caller reads the
        // screen after the work its start posted.
        T activity = Robolectric.buildActivity(tela, intent).setup().get();
        esperar();
        return activity;
    }

    private static Intent proxima(Activity tela) {
        // Pops the next intent the activity started from the shadow's queue; returns null when
        // none is pending.
        return shadowOf(tela).getNextStartedActivity();
    }

    /** Opens the screen the given one started, checking which it is. */
    private <T extends Activity> T seguir(Activity tela, Class<T> esperada) {
        // A screen that started nothing makes intent null, and the next line then fails with
        // NullPointerException.
        Intent intent = proxima(tela);
        assertEquals(esperada.getName(), intent.getComponent().getClassName());
        return iniciar(esperada, intent);
    }

    private static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    private TelaCadastro abrirCadastro() {
        // Opens TelaErro directly with the error text as its "erro" extra, skipping
        // authentication.
        TelaErro erro = iniciar(TelaErro.class, new Intent(app, TelaErro.class).putExtra("erro", "Dispositivo não cadastrado"));
        clicar(erro.findViewById(R.id.button3));
        return seguir(erro, TelaCadastro.class);
    }

    /**
     * The CPF field is emptied before the new value is set, so each call starts from an empty
     * field even when the same screen is refilled.
     */
    private static void preencher(TelaCadastro tela, String nome, String cpf, int tipoChave, String chave) {
        ((EditText) tela.findViewById(R.id.nome)).setText(nome);
        ((EditText) tela.findViewById(R.id.cpf)).setText("");
        ((EditText) tela.findViewById(R.id.cpf)).setText(cpf);
        Spinner tipo = tela.findViewById(R.id.spinner2);
        if (tipo.getSelectedItemPosition() != tipoChave) tipo.setSelection(tipoChave); // as picked in its list
        // Lets the spinner's posted selection callback run before the key field is filled, so
        // whatever it does to that field comes first.
        esperar();
        ((EditText) tela.findViewById(R.id.chave)).setText(chave);
    }

    /** Picks a printer in the menu's dialog; gives the name of the row shown first. */
    private static String escolherNoMenu(TelaInicial menu, String nome) {
        clicar(menu.findViewById(R.id.printer));
        // In this dialog the printer list uses the id lista_datas_premios.
        ListView lista = ShadowDialog.getLatestDialog().findViewById(R.id.lista_datas_premios);
        String primeira = ((Printer) lista.getAdapter().getItem(0)).getNome();
        // Clicks the first row whose text contains nome.
        shadowOf(lista).clickFirstItemContainingText(nome);
        esperar();
        return primeira;
    }
}
