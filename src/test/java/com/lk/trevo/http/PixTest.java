/*
 * Exercises the PIX screens under Robolectric: the PIX menu and its two report pages, the deposit
 * form with its QR code and two-minute countdown, and the withdrawal form. Test data is created
 * directly through the server calls depositar, sacar and baixar and then checked on screen. In the
 * other direction, what a screen does is checked back through the server, such as the balance
 * after a paid deposit or a withdrawal. Dates are compared in the dd-MM-yyyy form the screens
 * show, while the server's stamps use dd/MM/yyyy HH:mm:ss and are cut to a day by dia.
 */
package com.lk.trevo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pix.DepositoPix;
import com.pix.SaquePix;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import cnx.Get;
import cnx.PixUtil;
import cnx.SaldoUtil;
import trv.Vendedor;

/** PIX: the menu, deposit, withdrawal and the two reports. */
public class PixTest extends AmbienteApp {

    /**
     * The form the report date fields display.
     */
    private static final DateTimeFormatter DIA = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    @Test
    public void menuAbreAsQuatroTelasEFecha() {
        // The two form buttons start activities, while the two report buttons swap the menu's own
        // layout. That is why tipo_chave_pix is missing while a report is shown.
        TelaPrincipalPix menu = abrir(TelaPrincipalPix.class, vendedor(DISPOSITIVO));
        clicar(menu.findViewById(R.id.tipo_chave_pix));
        abriu(menu, TelaPix.class);
        clicar(menu.findViewById(R.id.apostas_btn_quina));
        abriu(menu, TelaSaquePix.class);

        // The default dates are checked against today in the America/Sao_Paulo zone.
        String hoje = LocalDate.now(ZoneId.of("America/Sao_Paulo")).format(DIA);
        clicar(menu.findViewById(R.id.btn_relatorio_pix));
        assertTrue(mostra(menu, "Relatório por período"));
        assertNull(menu.findViewById(R.id.tipo_chave_pix));
        assertEquals(hoje, texto(menu, R.id.data1));
        assertEquals(hoje, texto(menu, R.id.data2));
        // modalidade_btn_voltar returns from a report to the menu; pressed on the menu itself, it
        // finishes the activity.
        clicar(menu.findViewById(R.id.modalidade_btn_voltar));

        clicar(menu.findViewById(R.id.btn_relatorio_));
        assertTrue(mostra(menu, "Relatório de saques"));
        assertNull(menu.findViewById(R.id.tipo_chave_pix));
        assertEquals(hoje, texto(menu, R.id.data1));
        clicar(menu.findViewById(R.id.modalidade_btn_voltar));

        clicar(menu.findViewById(R.id.modalidade_btn_voltar));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void depositoMostraQrCopiaConsultaVoltaAoFormularioAposDoisMinutosEConfirmaOPago() {
        ShadowChoreographer.setFrameDelay(Duration.ZERO); // redraws must not move the countdown's clock
        TelaPix tela = abrir(TelaPix.class, vendedor(DISPOSITIVO));
        // The limits for this seller, shown as "MIN (x) MAX (y) " with a trailing space.
        assertEquals("MIN (1.00) MAX (500.00) ", texto(tela, R.id.min_max));
        ((TextView) tela.findViewById(R.id.edt_valor_pix)).setText("120,50");
        clicar(tela.findViewById(R.id.gerar_pix));

        String qr = texto(tela, R.id.txt_qr);
        assertTrue(qr, qr.startsWith("000201") && qr.contains("5406120.50")); // pix/depositar read the typed "120,50"
        assertEquals("120,50", texto(tela, R.id.txt_valor));
        // The countdown starts at two minutes.
        assertEquals("02:00", texto(tela, R.id.timer_txt));
        BitmapDrawable imagem = (BitmapDrawable) ((ImageView) tela.findViewById(R.id.img_qr)).getDrawable();
        // The QR bitmap is 400 pixels wide.
        assertEquals(400, imagem.getBitmap().getWidth());

        clicar(tela.findViewById(R.id.clipboard));
        assertEquals("Copiado!", ShadowToast.getTextOfLatestToast());
        ClipboardManager cb = (ClipboardManager) tela.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the whole QR text on the clipboard.
        assertEquals(qr, cb.getPrimaryClip().getItemAt(0).getText().toString());

        // Each second of the countdown asks pix/get_status for the status; nothing pays the charge here.
        int[] consultas = {0};
        // Counts each AsyncTask run and still runs it inline, so consultas is the number of status
        // queries made.
        ShadowPausedAsyncTask.overrideExecutor(r -> { consultas[0]++; r.run(); });
        // Sixty seconds of main-looper time: the timer reads 01:00, there has been one query per
        // second, and since nothing was paid the status view stays GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("01:00", texto(tela, R.id.timer_txt));
        assertEquals(60, consultas[0]);
        assertEquals(View.GONE, tela.findViewById(R.id.status_pagamento).getVisibility());

        // Over the next 61 seconds the count grows by 59 to 119 while the countdown ends. The form
        // comes back with no QR and gerar_pix enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(tela.findViewById(R.id.txt_qr));
        assertTrue(tela.findViewById(R.id.gerar_pix).isEnabled());
        assertEquals(119, consultas[0]);

        ((TextView) tela.findViewById(R.id.edt_valor_pix)).setText("120,50");
        clicar(tela.findViewById(R.id.gerar_pix));
        qr = texto(tela, R.id.txt_qr);
        // The charge id is cut out of the QR text between "DEP" and the last "6304", then marked
        // PAGO through pix/baixar.
        baixar(qr.substring(qr.indexOf("DEP"), qr.lastIndexOf("6304")), "PAGO");
        // The next tick's query sees PAGO: the status shows, the timer is set to 00:00, and the
        // 120.50 is credited, taking 1000.00 to 1120.50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, tela.findViewById(R.id.status_pagamento).getVisibility());
        assertEquals("00:00", texto(tela, R.id.timer_txt));
        // Seller id 1, the id the PIX screens receive in their extra.
        assertEquals("1120.50", new SaldoUtil().buscarSaldo("", 1));
    }

    @Test
    public void depositoAcimaDoMaximoOuSemValorFicaNoFormularioComAviso() {
        TelaPix tela = abrir(TelaPix.class, vendedor(DISPOSITIVO));
        // "500,01" is one cent over the 500.00 maximum and "" has no value. Both give the toast
        // "Erro: " with nothing after it, keep the form and clear the field.
        for (String valor : new String[]{"500,01", ""}) {
            ((TextView) tela.findViewById(R.id.edt_valor_pix)).setText(valor);
            clicar(tela.findViewById(R.id.gerar_pix));
            assertEquals("Erro: ", ShadowToast.getTextOfLatestToast());
            assertNull(tela.findViewById(R.id.txt_qr));
            assertTrue(tela.findViewById(R.id.gerar_pix).isEnabled());
            assertEquals("", texto(tela, R.id.edt_valor_pix));
        }
    }

    @Test
    public void saqueAceitoAvisaEFechaEDebitaOSaldo() {
        TelaSaquePix tela = abrir(TelaSaquePix.class, vendedor(DISPOSITIVO));
        // The key comes from the seller record: type CPF and the CPF itself.
        assertEquals("MIN (1.00) MAX (300.00) ", texto(tela, R.id.min_max));
        assertEquals("CPF", texto(tela, R.id.tipo_chave_pix));
        assertEquals("12345678909", texto(tela, R.id.chave_pix));
        ((TextView) tela.findViewById(R.id.edt_valor_pix)).setText("150,00");
        clicar(tela.findViewById(R.id.gerar_pix));
        assertEquals("Solicitação enviada com sucesso!", ShadowToast.getTextOfLatestToast());
        assertTrue(tela.isFinishing());
        // 1000.00 minus the 150.00 withdrawn.
        assertEquals("850.00", new SaldoUtil().buscarSaldo("", 1));
    }

    @Test
    public void saqueSemValorOuAbaixoDoMinimoFicaNoFormularioParaCorrigir() {
        TelaSaquePix tela = abrir(TelaSaquePix.class, vendedor(DISPOSITIVO));
        // "" and "0,99" (one cent under the 1.00 minimum) both give "Erro" and leave the button
        // enabled.
        for (String valor : new String[]{"", "0,99"}) {
            ((TextView) tela.findViewById(R.id.edt_valor_pix)).setText(valor);
            clicar(tela.findViewById(R.id.gerar_pix));
            assertEquals("Erro", ShadowToast.getTextOfLatestToast());
            assertTrue(tela.findViewById(R.id.gerar_pix).isEnabled());
        }
    }

    @Test
    public void saqueAcimaDoSaldoMostraOMotivoDoServidor() {
        Vendedor v = vendedor(DISPOSITIVO);
        // Three server-side withdrawals of 300 take 1000.00 down to 100.00, below the 200 asked
        // for next.
        for (int k = 0; k < 3; k++) sacar(v, "300");
        TelaSaquePix tela = abrir(TelaSaquePix.class, v);
        ((TextView) tela.findViewById(R.id.edt_valor_pix)).setText("200");
        clicar(tela.findViewById(R.id.gerar_pix));
        // The server's reason follows "Erro: ". The screen stays open and the balance is
        // unchanged.
        assertEquals("Erro: Saldo insuficiente (R$ 100.00)", ShadowToast.getTextOfLatestToast());
        assertFalse(tela.isFinishing());
        assertTrue(tela.findViewById(R.id.gerar_pix).isEnabled());
        assertEquals("100.00", new SaldoUtil().buscarSaldo("", 1));
    }

    @Test
    public void relatorioDeDepositosMostraTotalELinhas() {
        Vendedor v = vendedor(DISPOSITIVO);
        depositar(v, "50");
        // Two deposits, 50 and 25,50; the search runs from the second one's day to the day after.
        DepositoPix segundo = depositar(v, "25,50");
        TelaPrincipalPix tela = abrir(TelaPrincipalPix.class, v);
        clicar(tela.findViewById(R.id.btn_relatorio_pix));
        buscarEntre(tela, dia(segundo.getData()), dia(segundo.getData()).plusDays(1));

        // The total of 50 + 25.50 shows as "75.5", a plain double, while each row shows two
        // decimals.
        assertEquals("75.5", texto(tela, R.id.nome_apostador));
        // Two rows, and position 1 holds the second deposit.
        View linha = linha(tela, 2, 1);
        assertEquals("25.50", texto(linha, R.id.valor_aposta));
        assertEquals(segundo.getData(), texto(linha, R.id.data_aposta));
        assertEquals("12345678909", texto(linha, R.id.telefone));
        // Deposit rows hide id2, which withdrawal rows show.
        assertEquals(View.GONE, linha.findViewById(R.id.id2).getVisibility());
    }

    @Test
    public void relatorioDeSaquesMostraLinhasESomaSoOsPagos() {
        Vendedor v = vendedor(DISPOSITIVO);
        // Three withdrawals: 100 marked PAGO, 20 marked DEVOLVIDO, and 50,5 left as sent, which
        // the report shows as AGENDADO.
        baixar(sacar(v, "100").getId(), "PAGO");
        baixar(sacar(v, "20").getId(), "DEVOLVIDO");
        SaquePix segundo = sacar(v, "50,5");
        TelaPrincipalPix tela = abrir(TelaPrincipalPix.class, v);
        clicar(tela.findViewById(R.id.btn_relatorio_));
        // From the day before the last withdrawal to its own day.
        buscarEntre(tela, dia(segundo.getData()).minusDays(1), dia(segundo.getData()));

        assertEquals("Saques", texto(tela, R.id.qtd_jogos_bolao));
        // Only the PAGO withdrawal counts: 100.0, not 100 + 20 + 50.5 = 170.5.
        assertEquals("100.0", texto(tela, R.id.nome_apostador));
        assertEquals("PAGO", texto(linha(tela, 3, 0), R.id.status_aposta));
        assertEquals("DEVOLVIDO", texto(linha(tela, 3, 1), R.id.status_aposta));
        View linha = linha(tela, 3, 2);
        assertEquals("AGENDADO", texto(linha, R.id.status_aposta));
        // The typed "50,5" is shown with two decimals.
        assertEquals("50.50", texto(linha, R.id.valor_aposta));
        assertEquals(segundo.getId2(), texto(linha, R.id.id2));
        assertEquals(segundo.getData(), texto(linha, R.id.data_aposta));
        assertEquals("12345678909", texto(linha, R.id.telefone));
        assertEquals("CPF", texto(linha, R.id.brinde));
    }

    // ---- helpers ----

    private static void abriu(Activity menu, Class<?> tela) {
        // The started PIX screen must get the seller as "vendedor", with id 1.
        Intent it = shadowOf(menu).getNextStartedActivity();
        assertEquals(tela.getName(), it.getComponent().getClassName());
        assertEquals(1, ((Vendedor) it.getSerializableExtra("vendedor")).getId());
    }

    private static boolean mostra(Activity tela, String texto) {
        ArrayList<View> achadas = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches a view when its text contains texto, ignoring case.
        tela.getWindow().getDecorView().findViewsWithText(achadas, texto, View.FIND_VIEWS_WITH_TEXT);
        return !achadas.isEmpty();
    }

    private static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    private static String texto(View linha, int id) {
        return ((TextView) linha.findViewById(id)).getText().toString();
    }

    /** Picks both dates in their DatePickers, as a person would, and searches. */
    private static void buscarEntre(Activity tela, LocalDate de, LocalDate ate) {
        escolherData(tela.findViewById(R.id.data1), de);
        escolherData(tela.findViewById(R.id.data2), ate);
        // The fields must show the picked dates in dd-MM-yyyy before the search is sent.
        assertEquals(de.format(DIA), texto(tela, R.id.data1));
        assertEquals(ate.format(DIA), texto(tela, R.id.data2));
        clicar(tela.findViewById(R.id.compartilhar_resultado));
    }

    private static void escolherData(View campo, LocalDate d) {
        clicar(campo);
        DatePickerDialog dialogo = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0 to 11, hence getMonthValue() - 1; May becomes 4.
        dialogo.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        clicar(dialogo.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Checks the row count before building the row at posicao through the adapter.
     */
    private static View linha(Activity tela, int linhas, int posicao) {
        ListView lista = tela.findViewById(R.id.lista_bolao);
        assertEquals(linhas, lista.getAdapter().getCount());
        return lista.getAdapter().getView(posicao, null, lista);
    }

    /** The day of a "dd/MM/yyyy HH:mm:ss" stamp of the server. */
    private static LocalDate dia(String data) {
        // Keeps the first ten characters: "10/05/2024 14:20:00" gives 10 May 2024.
        return LocalDate.parse(data.substring(0, 10), DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    private static DepositoPix depositar(Vendedor v, String valor) {
        DepositoPix d = new DepositoPix();
        d.setValor(valor);
        d.setVendedor(v);
        d.setCpf(v.getCpf());
        // The server answers with the created deposit as JSON; a missing id fails the test here.
        DepositoPix criado = new Gson().fromJson(new PixUtil().enviarPix("", d), DepositoPix.class);
        assertNotNull(criado.getId());
        return criado;
    }

    /** The bank's notice, through the stand-in's pix/baixar call. */
    private static void baixar(String id, String status) {
        // The server must answer exactly "OK".
        assertEquals("OK", Get.doGet("https://servidor.example:8080/paratodos1/paratodos1/pix/baixar/" + id + "/" + status, ""));
    }

    private static SaquePix sacar(Vendedor v, String valor) {
        SaquePix s = new SaquePix();
        s.setValor(valor);
        // valor keeps the comma form a screen would send, while value holds the number: "50,5"
        // gives 50.5.
        s.setValue(Double.parseDouble(valor.replace(",", ".")));
        s.setVendedor(v);
        s.setCpf(v.getCpf());
        s.setPix_key_type(v.getTipo_chave_pix());
        s.setPix_key(v.getChave_pix());
        // The id field carries the seller's id as text.
        s.setId(String.valueOf(v.getId()));
        SaquePix criado = new Gson().fromJson(new PixUtil().sacarPix("", s), SaquePix.class);
        // A refusal comes back with erro set, so a null erro means the withdrawal was created.
        assertNull(criado.getErro());
        return criado;
    }
}
