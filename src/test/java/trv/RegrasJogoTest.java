/*
 * Checks, modality by modality, which guess strings validarJogo accepts and refuses, and what
 * getPalpitesValendo passes on to each extra modality listed by getValendo. The helpers aceita and
 * recusa run validarJogo over several strings. They put the modality's type and the string into
 * the assertion message, so a failing case names itself. Each test builds its own modality
 * objects.
 */
package trv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static trv.ApoioRegras.jogos;
import static trv.ApoioRegras.numeros;

import java.util.ArrayList;

import org.junit.Test;

/**
 * validarJogo (what the guess screen accepts) per family, and getPalpitesValendo (the guesses an
 * extra "valendo" bet plays). Quininha and Quina Brasil are in RegrasModalidadeTest.
 */
public class RegrasJogoTest {

    /**
     * Nine two-digit groups joined by dashes. gruposVaoDe01a25 expects the same string cut to
     * eight groups to be refused by TDGC.
     */
    private static final String GRADE = "01-02-03-04-05-06-07-08-09";

    private static void aceita(Modalidade m, String... jogos) {
        for (String j : jogos) {
            assertTrue(m.getType() + " " + j, m.validarJogo(j));
        }
    }

    private static void recusa(Modalidade m, String... jogos) {
        for (String j : jogos) {
            assertFalse(m.getType() + " " + j, m.validarJogo(j));
        }
    }

    @Test
    public void numerosPedemSeusDigitos() {
        // The first array must take "0123" and refuse "123". Both strings have the same numeric
        // value, so the rule being pinned is the count of digits, with the leading zero kept.
        for (Modalidade m : new Modalidade[]{new Milhar(), new MC(), new MD(), new MCD(), new MM(), new MMCC(), new SuperMilhar()}) {
            aceita(m, "0123");
            recusa(m, "123");
        }
        // The same digit-count rule one size down: three digits pass, two fail.
        for (Modalidade m : new Modalidade[]{new Centena(), new CD(), new CC()}) {
            aceita(m, "012");
            recusa(m, "12");
        }
    }

    @Test
    public void gruposVaoDe01a25() {
        aceita(new Grupo(), "01", "25");
        // A single group must be exactly two digits inside 01..25. "00" and "26" sit just outside
        // the range, and "5" has only one digit.
        recusa(new Grupo(), "00", "26", "5");
        for (Modalidade m : new Modalidade[]{new DuplaDeGrupo(), new GrupoCombinado(), new PV(), new PVV()}) {
            aceita(m, "01-25", "01-02-03");
            // one group, a lone digit, a group out of 01-25, an empty group
            recusa(m, "01", "01-2", "01-26", "00-05", "01--02");
        }
        // Two groups are refused while three and four pass. "01--0203" has the digit count of
        // three groups but an empty group between dashes, so counting characters alone would not
        // refuse it.
        aceita(new TernoDeGrupo(), "01-02-25", "01-02-03-04");
        recusa(new TernoDeGrupo(), "01-02", "01-02-0", "01-02-26", "00-01-02", "01--0203");
        aceita(new TDGC(), GRADE);
        // Eight groups, a 26 in ninth place, and nine groups' worth of digits with an empty group
        // are each refused.
        recusa(new TDGC(), "01-02-03-04-05-06-07-08", "01-02-03-04-05-06-07-08-26", "01-02-03-04-05-06-07--0809");
    }

    @Test
    public void dezenasVaoDe00a99() {
        aceita(new DuqueDeDezena(), "00-99", "30-40-50");
        recusa(new DuqueDeDezena(), "30", "30-4");
        aceita(new TernoDeDezena(), "00-50-99");
        recusa(new TernoDeDezena(), "00-50", "00-50-9");
        aceita(new TDZC(), "10-20-30-40-50-60-70-80-99");
        // 18 digits in eight numbers
        recusa(new TDZC(), "10-20-30-40-50-60-70-80", "1020-30-40-50-60-70-80-99");
    }

    @Test
    public void loteriasPedemAQuantidadeDeNumeros() {
        // The accepted sizes are not an interval: 20 and 25 pass while 21 fails. The expectation
        // is therefore a set of allowed quantities, not a minimum and maximum.
        aceita(new Seninha(), numeros(13), numeros(20), numeros(25), numeros(40), numeros(45));
        // 12 and 21 numbers, a repeat, a number over 80, an empty number
        recusa(new Seninha(), numeros(12), numeros(21), numeros(12) + "-01", numeros(12) + "-81", numeros(12) + "--13");
        aceita(new LotoFacil(), numeros(16), numeros(23));
        // Adding "-26" or an empty entry to numeros(15) gives sixteen entries, an accepted count.
        // Only a per-number check can refuse these two.
        recusa(new LotoFacil(), numeros(15), numeros(24), numeros(15) + "-26", numeros(15) + "--16");
        aceita(new Loto(), numeros(20));
        // numeros(19) plus "-01" has twenty entries, the count Loto accepts, so the refusal must
        // come from the added "01" and not from the count.
        recusa(new Loto(), numeros(19), numeros(19) + "-01");
        aceita(new Lotinha(), numeros(15));
        // Each added entry brings the list to fifteen entries, the accepted size. "26", "00" and
        // the empty entry must each be refused on their own.
        recusa(new Lotinha(), numeros(14), numeros(14) + "-26", numeros(14) + "-00", numeros(14) + "--15");
        aceita(new Surpresinha(), numeros(17));
        recusa(new Surpresinha(), numeros(16), numeros(16) + "-01");
    }

    @Test
    public void palpitesGeradosSaoAceitosEUsamTodosOsDigitos() {
        // Generated guesses are fed back through validarJogo, so any change that makes the
        // generator and the rule disagree fails here.
        aceita(new Lotinha(), new Lotinha().gerarPalpite());
        aceita(new LotoFacil(), new LotoFacil().gerarPalpite(), new LotoFacil().gerarPalpite(20));
        // 300 digits drawn: a 9 among them
        StringBuilder centenas = new StringBuilder();
        // If each guess gives three uniform digits, the chance that none of the 300 is a 9 is
        // 0.9^300, about 2e-14. A failure therefore points to a digit range that stops short of 9,
        // not to bad luck.
        for (int i = 0; i < 100; i++) {
            centenas.append(new Centena().gerarPalpite());
        }
        assertTrue(centenas.toString(), centenas.toString().contains("9"));
    }

    @Test
    public void valendoDaMilharCortaOsDigitos() {
        // Extras are told apart by getNome. Centena must get the last three digits ("1234" gives
        // "234"), Dezena the last two ("34"), and every other extra the guesses unchanged.
        for (Modalidade extra : new Milhar().getValendo()) {
            ArrayList<String> p = new Milhar().getPalpitesValendo(extra, jogos("1234", "5678"));
            if (extra.getNome().equals("Centena")) {
                assertEquals(jogos("234", "678"), p);
            } else if (extra.getNome().equals("Dezena")) {
                assertEquals(jogos("34", "78"), p);
            } else {
                assertEquals(extra.getNome(), jogos("1234", "5678"), p);
            }
        }
        // The same cut starting from a three-digit Centena guess: "234" gives "34".
        assertEquals(jogos("34"), new Centena().getPalpitesValendo(new Dezena(3, "Dezena", true, "##", true, null), jogos("234")));
    }

    @Test
    public void valendoDoDuqueComoGrupoSoLevaDezenasDe01a25() {
        DuqueDeDezena duque = new DuqueDeDezena();
        for (Modalidade extra : duque.getValendo()) {
            // "05-17" has both numbers in 01..25, "30-02" has 30 outside that range, and "00-03"
            // has 00. An extra of the DuqueDeDezena class must keep all three, and any other extra
            // must keep only "05-17".
            ArrayList<String> p = duque.getPalpitesValendo(extra, jogos("05-17", "30-02", "00-03"));
            assertEquals(extra.getNome(), extra instanceof DuqueDeDezena ? jogos("05-17", "30-02", "00-03") : jogos("05-17"), p);
        }
    }

    @Test
    public void cadaValendoRecebePalpitesQueEleAceita() {
        // One sample guess per modality. Whatever getPalpitesValendo derives from it must pass the
        // target extra's own validarJogo. A cut or filter that yields a guess the extra would
        // refuse fails with source, extra and guess in the message.
        Object[][] casos = {
                {new Milhar(), "1234"}, {new Centena(), "234"}, {new MC(), "1234"}, {new MD(), "1234"},
                {new MCD(), "1234"}, {new CD(), "234"}, {new MM(), "1234"}, {new CC(), "1234"},
                {new MMCC(), "1234"}, {new Grupo(), "05"}, {new DuplaDeGrupo(), "01-02"},
                {new TernoDeGrupo(), "01-02-03"}, {new DuqueDeDezena(), "05-17"},
                {new TernoDeDezena(), "05-17-20"}, {new PV(), "01-02"}, {new PVV(), "01-02"},
                {new GrupoCombinado(), "01-02"}, {new TDGC(), GRADE}, {new TDZC(), GRADE},
        };
        for (Object[] c : casos) {
            Modalidade m = (Modalidade) c[0];
            for (Modalidade extra : m.getValendo()) {
                for (String p : m.getPalpitesValendo(extra, jogos((String) c[1]))) {
                    assertTrue(m.getType() + " > " + extra.getNome() + " " + p, extra.validarJogo(p));
                }
            }
        }
    }
}
