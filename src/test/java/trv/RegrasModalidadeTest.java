/*
 * Each test feeds fixed input to a helper or rule and compares the result with a literal value.
 * Most calls go to static methods of Dupla, Resultado and Quininha; the Dezena, Quininha and
 * QuinaBrasil rules are tested on fresh instances. The colocacao helper builds the one kind of
 * placement the three Dezena pricing tests share. Only its name changes between those tests.
 */
package trv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static trv.ApoioRegras.numeros;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * Rules of Dupla, the printing of pairs and threes, Resultado, Dezena, Quininha and QuinaBrasil
 * that selling, printing and the results screen rest on.
 */
public class RegrasModalidadeTest {

    private static Colocacao colocacao(String nome) {
        // Placement with id 1, the caller's name, 2 as the third argument and the five entries "1"
        // to "5".
        return new Colocacao(1, nome, 2, new String[]{"1", "2", "3", "4", "5"});
    }

    // Dupla

    @Test
    public void duplaExpandeTodosOsParesNaOrdem() {
        // Pairs come out in input order, each number paired with every later one, so three numbers
        // give three pairs.
        assertEquals(Arrays.asList("01-05", "01-13", "05-13"), Dupla.getJogosDesmenbrado("01-05-13"));
    }

    @Test
    public void duplaContaCombinacoesDeDois() {
        // The count is n choose 2: five numbers give 5*4/2 = 10. A single number gives 0 rather
        // than an error.
        assertEquals(10, Dupla.getJogosDesmenbradoQtd("01-02-03-04-05"));
        assertEquals(0, Dupla.getJogosDesmenbradoQtd("01"));
    }

    // Printing pairs and threes

    @Test
    public void impressaoQuebraALinhaSemPerderCaracter() {
        ArrayList<String> jogos = new ArrayList<>(Arrays.asList("01-02-03", "04-05-06", "07-08-09"));
        for (Modalidade m : new Modalidade[]{new DuqueDeDezena(), new TernoDeDezena(), new PV(), new PVV()}) {
            // All four modalities must print with the same layout: each guess followed by two
            // spaces. The first line breaks after 23 characters, in the middle of "07-08-09", and
            // "08-09" continues on the next line with nothing dropped.
            assertEquals(m.getType(), "01-02-03  04-05-06  07-\n08-09  ", m.imprimir(jogos));
        }
    }

    // Resultado

    @Test
    public void grupoTemQuatroDezenas() {
        assertEquals("01", Resultado.getGrupoPorDezena(1));
        assertEquals("01", Resultado.getGrupoPorDezena(4));
        assertEquals("02", Resultado.getGrupoPorDezena(5));
        // Groups of four consecutive dezenas put 97 in the last group: (97 - 1) / 4 + 1 = 25.
        assertEquals("25", Resultado.getGrupoPorDezena(97));
    }

    @Test
    public void dezenaZeroEhDoGrupo25() {
        // 00 counts as the last group rather than as a group 0 before 01.
        assertEquals("25", Resultado.getGrupoPorDezena(0));
    }

    @Test
    public void nomeDoGrupo() {
        assertEquals("Avestruz", Resultado.getNomePorGrupo(1));
        assertEquals("Vaca", Resultado.getNomePorGrupo(25));
        // A group past 25 gives an empty name, not an exception.
        assertEquals("", Resultado.getNomePorGrupo(26));
    }

    // Dezena

    @Test
    public void dezenaPedeDoisDigitos() {
        Dezena d = new Dezena();
        assertTrue(d.validarJogo("07"));
        // "07" and "7" have the same value; only the two-digit form is accepted.
        assertFalse(d.validarJogo("7"));
    }

    @Test
    public void dezenaForaDaRegiao1MultiplicaPorJogosEColocacoes() {
        ArrayList<String> jogos = new ArrayList<>(Arrays.asList("07", "12"));
        // Not split, with value 1, two guesses and the "1a5" placement, the total is 1 x 2 x 5 =
        // 10, and the second element stays at 1.
        assertArrayEquals(new double[]{10, 1}, new Dezena().calcularTotal(jogos, false, 1, colocacao("1a5"), 2), 1e-9);
    }

    @Test
    public void dezenaDivididaRepartePorJogosEColocacoes() {
        ArrayList<String> jogos = new ArrayList<>(Arrays.asList("07", "12"));
        // Split, 20 over two guesses and five placements gives ten parts of 2, with the total
        // still 20.
        assertArrayEquals(new double[]{20, 2}, new Dezena().calcularTotal(jogos, true, 20, colocacao("1a5"), 2), 1e-9);
    }

    @Test
    public void dezenaRegiao1MetadeNaPrimeiraColocacao() {
        ArrayList<String> jogos = new ArrayList<>(Arrays.asList("07", "12"));
        // The same 20, split with the "1-1a5" placement and 1 as the last argument, gives 1.25
        // instead of the 2 seen above. This case is not a plain division by guesses times
        // placements.
        assertArrayEquals(new double[]{20, 1.25}, new Dezena().calcularTotal(jogos, true, 20, colocacao("1-1a5"), 1), 1e-9);
    }

    // Quininha and QuinaBrasil

    @Test
    public void quininhaAceitaAsQuantidadesDaTabela() {
        assertTrue(new Quininha().validarJogo(numeros(12)));
        // Both sizes also appear in the getIdCota table checked below, as ids 63 and 76.
        assertTrue(new Quininha().validarJogo(numeros(45)));
    }

    @Test
    public void quininhaRecusaOutrasQuantidades() {
        assertFalse(new Quininha().validarJogo(numeros(11)));
        // 21 also has no quota id: getIdCota(21) gives -1 below.
        assertFalse(new Quininha().validarJogo(numeros(21)));
    }

    @Test
    public void quininhaRecusaNumeroRepetido() {
        // numeros(11) plus "-01" reaches the accepted size of twelve, so the refusal must come
        // from the added entry, not from the count.
        assertFalse(new Quininha().validarJogo(numeros(11) + "-01"));
    }

    @Test
    public void quininhaRecusaNumeroFora01a80() {
        assertFalse(new Quininha().validarJogo(numeros(11) + "-81"));
        // Both values just outside 01..80 are tried, each on a list that would otherwise have the
        // accepted twelve entries.
        assertFalse(new Quininha().validarJogo(numeros(11) + "-00"));
    }

    @Test
    public void quinaBrasilSoAceita13Numeros() {
        assertTrue(new QuinaBrasil().validarJogo(numeros(13)));
        // Twelve numbers, which Quininha accepts, are refused here.
        assertFalse(new QuinaBrasil().validarJogo(numeros(12)));
    }

    @Test
    public void idDaCotaPorQuantidade() {
        // Ids do not follow size step by step: 12 gives 63, 20 gives 71, 25 gives 72 and 45 gives
        // 76. A size with no entry, such as 21, gives -1 instead of throwing.
        assertEquals(63, Quininha.getIdCota(12));
        assertEquals(71, Quininha.getIdCota(20));
        assertEquals(72, Quininha.getIdCota(25));
        assertEquals(76, Quininha.getIdCota(45));
        assertEquals(-1, Quininha.getIdCota(21));
    }

    @Test
    public void cotaPorIdOuZero() {
        Cotacao[] lidas = new Gson().fromJson("[{\"id\":63,\"cota\":500},{\"id\":64,\"cota\":400}]", Cotacao[].class);
        ArrayList<Cotacao> cotacoes = new ArrayList<>(Arrays.asList(lidas));
        assertEquals(400, Quininha.getCotaById(cotacoes, 64), 1e-9);
        // An id with no quote, 76, gives 0 rather than an exception.
        assertEquals(0, Quininha.getCotaById(cotacoes, 76), 1e-9);
    }
}
