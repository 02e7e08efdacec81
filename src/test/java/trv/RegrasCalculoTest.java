package trv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static trv.ApoioRegras.COMBINADA;
import static trv.ApoioRegras.R1_1_1A5;
import static trv.ApoioRegras.R1_1_1A7;
import static trv.ApoioRegras.R2_01A05;
import static trv.ApoioRegras.col;
import static trv.ApoioRegras.descrever;
import static trv.ApoioRegras.jogos;
import static trv.ApoioRegras.numeros;
import static trv.ApoioRegras.palpites;
import static trv.ApoioRegras.simples;
import static trv.ApoioRegras.somaDasDuasExtracoes;
import static trv.ApoioRegras.total;
import static trv.ApoioRegras.valores;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * calcularTotal ({bet total, value per position}) and filtrarApostas (the simple bets sent with the
 * ticket, whose stakes add up to the bet total on each draw) per modality family. The rule: outside
 * region 1 valor is the stake per position, or the whole when split; in region 1 "1-XaY" half of a
 * guess's stake goes to the 1st position, the other half is shared by the rest. The inverted family
 * is in RegrasInvertidasTest.
 */
public class RegrasCalculoTest {

    private static final Object[][] POSICIONAIS = {
            {new Milhar(), jogos("1234", "5678")}, {new Centena(), jogos("234", "678")}, {new Grupo(), jogos("05", "17")},
    };

    @Test
    public void posicionaisForaDaRegiao1() {
        for (Object[] p : POSICIONAIS) {
            Modalidade m = (Modalidade) p[0];
            ArrayList<String> j = (ArrayList<String>) p[1];
            // 2 at each of 2 guesses × 5 positions; split: 20 over the same 10
            total(20, 2, m, j, false, 2, R2_01A05, 2);
            total(20, 2, m, j, true, 20, R2_01A05, 2);
            List<ApostaSimples> a = simples(m, j, false, 2, R2_01A05, 2);
            assertEquals(2 * 2 * 5, a.size());
            somaDasDuasExtracoes(20, a);
        }
    }

    @Test
    public void posicionaisRegiao1MetadeNaPrimeiraColocacao() {
        for (Object[] p : POSICIONAIS) {
            Modalidade m = (Modalidade) p[0];
            ArrayList<String> j = (ArrayList<String>) p[1];
            // 2 a guess: 1 to the 1st position, 1 shared by the other 5
            total(4, 0.2, m, j, false, 2, R1_1_1A5, 1);
            total(4, 0.2, m, j, true, 4, R1_1_1A5, 1);
            for (boolean dividir : new boolean[]{false, true}) {
                List<ApostaSimples> a = simples(m, j, dividir, dividir ? 4 : 2, R1_1_1A5, 1);
                assertArrayEquals(new double[]{1, 0.2, 0.2, 0.2, 0.2, 0.2, 1}, valores(a, 7), 1e-9);
                somaDasDuasExtracoes(4, a);
            }
        }
    }

    @Test
    public void combinadasJogamCadaModalidadeDoPalpite() {
        Object[][] casos = {
                {new MC(), "1234", 10.0, Arrays.asList("1234@1:Milhar", "234@1:Centena")},
                {new MD(), "1234", 10.0, Arrays.asList("1234@1:Milhar", "34@1:Dezena")},
                {new MCD(), "1234", 15.0, Arrays.asList("1234@1:Milhar", "234@1:Centena", "34@1:Dezena")},
                {new CD(), "234", 10.0, Arrays.asList("234@1:Centena", "34@1:Dezena")},
        };
        for (Object[] c : casos) {
            Modalidade m = (Modalidade) c[0];
            List<String> primeiros = (List<String>) c[3];
            double t = (Double) c[2];
            // 1 at each of its modalities × 5 positions
            total(t, 1, m, jogos((String) c[1]), false, 1, R2_01A05, 2);
            total(t, 1, m, jogos((String) c[1]), true, t, R2_01A05, 2);
            List<ApostaSimples> a = simples(m, jogos((String) c[1]), false, 1, R2_01A05, 2);
            assertEquals(primeiros, descrever(a, primeiros.size()));
            somaDasDuasExtracoes(t, a);
            // in either region each record is of the modality it is named for
            for (int regiao = 1; regiao <= 2; regiao++) {
                for (ApostaSimples s : simples(m, jogos((String) c[1]), false, 1, R2_01A05, regiao)) {
                    assertEquals(s.getModalidade().getNome(), s.getModalidade().getType());
                }
            }
        }
        // region 1 "1-1a7", 8 positions, not split: 1 for the guess, half of each part to the 1st
        for (Modalidade m : new Modalidade[]{new MD(), new MCD()}) {
            somaDasDuasExtracoes(1, simples(m, jogos("1234"), false, 1, R1_1_1A7, 1));
        }
        // region 1 "1-1a5", MC at 8: 4 as Milhar and 4 as Centena, each 2 to the 1st, 0.4 at the rest
        total(8, 0.4, new MC(), jogos("1234"), false, 8, R1_1_1A5, 1);
        List<ApostaSimples> a = simples(new MC(), jogos("1234"), false, 8, R1_1_1A5, 1);
        assertArrayEquals(new double[]{2, 2, 0.4, 0.4}, valores(a, 4), 1e-9);
        somaDasDuasExtracoes(8, a);
    }

    @Test
    public void duplasETernosJogamCadaCombinacao() {
        for (Modalidade m : new Modalidade[]{new DuplaDeGrupo(), new DuqueDeDezena()}) {
            // "01-02-03" holds 3 pairs; outside region 1 each is a bet of valor
            total(3, 1, m, jogos("01-02-03"), false, 1, COMBINADA, 2);
            total(6, 2, m, jogos("01-02-03"), true, 6, COMBINADA, 2);
            somaDasDuasExtracoes(3, simples(m, jogos("01-02-03"), false, 1, COMBINADA, 2));
            // region 1 "1a2-1a5": the guess's 6 shared by its 3 pairs (sorted) × 2 positions
            Colocacao c = col("1a2-1a5", "1a2", "1a5");
            assertEquals(6, m.calcularTotal(jogos("03-01-02"), false, 6, c, 1)[0], 1e-9);
            List<ApostaSimples> a = simples(m, jogos("03-01-02"), false, 6, c, 1);
            assertEquals(Arrays.asList("01-03@1a2:" + m.getNome(), "01-03@1a5:" + m.getNome(), "02-03@1a2:" + m.getNome()), descrever(a, 3));
            assertArrayEquals(new double[]{1, 1, 1, 1, 1, 1}, valores(a, 6), 1e-9);
            somaDasDuasExtracoes(6, a);
        }
        for (Modalidade m : new Modalidade[]{new TernoDeGrupo(), new TernoDeDezena()}) {
            total(4, 1, m, jogos("01-02-03-04"), false, 1, COMBINADA, 2);
            List<ApostaSimples> a = simples(m, jogos("01-02-03-04"), false, 1, COMBINADA, 2);
            assertEquals(jogos("01-02-03", "01-02-04", "01-03-04", "02-03-04"), palpites(a, 4));
            somaDasDuasExtracoes(4, a);
            somaDasDuasExtracoes(4, simples(m, jogos("01-02-03"), false, 4, col("1a3-1a5", "1a3", "1a5"), 1));
        }
        // 2 positions that no region halves: the records share the total, split or not
        Colocacao duas = col("01/02", "1", "2");
        for (Modalidade m : new Modalidade[]{new DuplaDeGrupo(), new DuqueDeDezena(), new TernoDeGrupo(), new TernoDeDezena(), new PV(), new PVV()}) {
            for (int regiao = 1; regiao <= 2; regiao++) {
                for (boolean dividir : new boolean[]{false, true}) {
                    somaDasDuasExtracoes(m.calcularTotal(jogos("01-02-03"), dividir, 6, duas, regiao)[0], simples(m, jogos("01-02-03"), dividir, 6, duas, regiao));
                }
            }
        }
        // Grupo Combinado counts guesses, as Grupo does
        total(2, 1, new GrupoCombinado(), jogos("01-02", "03-04"), true, 2, COMBINADA, 2);
        somaDasDuasExtracoes(2, simples(new GrupoCombinado(), jogos("01-02", "03-04"), false, 1, COMBINADA, 2));
    }

    @Test
    public void cruzadosJogamOitoTernos() {
        for (Modalidade m : new Modalidade[]{new TDGC(), new TDZC()}) {
            ArrayList<String> grade = jogos("01-02-03-04-05-06-07-08-09");
            total(8, 1, m, grade, false, 1, COMBINADA, 2);
            total(8, 1, m, grade, true, 8, COMBINADA, 1);
            List<ApostaSimples> a = simples(m, grade, false, 1, COMBINADA, 2);
            // 3 rows, 2 diagonals, 3 columns of the 3×3 grid
            assertEquals(jogos("01-02-03", "04-05-06", "07-08-09", "01-05-09", "03-05-07", "01-04-07", "02-05-08", "03-06-09"), palpites(a, 8));
            assertEquals(m instanceof TDGC ? "Terno de Grupo" : "Terno de Dezena", a.get(0).getModalidade().getNome());
            somaDasDuasExtracoes(8, a);
            somaDasDuasExtracoes(8, simples(m, grade, true, 8, COMBINADA, 1));
        }
    }

    @Test
    public void passesContamOsPares() {
        for (Modalidade m : new Modalidade[]{new PV(), new PVV()}) {
            total(2, 1, m, jogos("01-02", "03-04"), false, 1, COMBINADA, 2);
            total(3, 1, m, jogos("01-02-03"), false, 1, COMBINADA, 2);
            total(4, 2, m, jogos("01-02", "03-04"), true, 4, COMBINADA, 2);
            List<ApostaSimples> a = simples(m, jogos("01-02", "03-04"), false, 1, COMBINADA, 2);
            assertEquals(jogos("01-02", "03-04"), palpites(a, 2));
            somaDasDuasExtracoes(2, a);
            // region 1, split: 10 over the 2 guesses
            a = simples(m, jogos("01-02", "03-04"), true, 10, COMBINADA, 1);
            assertArrayEquals(new double[]{5, 5}, valores(a, 2), 1e-9);
            somaDasDuasExtracoes(10, a);
        }
    }

    @Test
    public void loteriasDeCotaUmRegistroPorPalpite() {
        for (Modalidade m : new Modalidade[]{new Seninha(), new Quininha()}) {
            // 2 guesses at 2 each, or 4 split between them
            total(4, 2, m, jogos(numeros(13), numeros(14)), false, 2, COMBINADA, 1);
            total(4, 2, m, jogos(numeros(13), numeros(14)), true, 4, COMBINADA, 2);
            for (boolean dividir : new boolean[]{false, true}) {
                List<ApostaSimples> a = simples(m, jogos("13-" + numeros(12), numeros(14)), dividir, dividir ? 4 : 2, COMBINADA, 1);
                assertEquals(numeros(13) + "@1a5:" + m.getNome(), descrever(a, 1).get(0));
                assertArrayEquals(new double[]{2, 2, 2, 2}, valores(a, 4), 1e-9);
            }
        }
        total(6, 3, new LotoFacil(), jogos(numeros(16), numeros(17)), false, 3, COMBINADA, 1);
        somaDasDuasExtracoes(3, simples(new LotoFacil(), jogos(numeros(16)), false, 3, COMBINADA, 1));
    }

    @Test
    public void loteriasDeGrupos() {
        Colocacao unica = col("01/01", "1");
        ArrayList<String> dois = jogos(numeros(20), numeros(20));
        for (Modalidade m : new Modalidade[]{new Loto(), new Lotinha(), new Surpresinha()}) {
            total(2, 1, m, dois, false, 1, unica, 2);
            total(2, 1, m, dois, true, 2, unica, 2);
            somaDasDuasExtracoes(2, simples(m, dois, false, 1, unica, 2));
            somaDasDuasExtracoes(2, simples(m, dois, true, 2, unica, 2));
            // region 1 "1-1a5": 2 a guess, 1 to the 1st position, 0.2 at each other
            total(4, 0.2, m, dois, false, 2, R1_1_1A5, 1);
            // 5 positions: 10 split over 2 guesses × 5; region 1, 2 a guess shared by its 5
            somaDasDuasExtracoes(10, simples(m, dois, true, 10, R2_01A05, 2));
            somaDasDuasExtracoes(4, simples(m, dois, false, 2, col("1a5", "1", "2", "3", "4", "5"), 1));
        }
        // Super Milhar: valor at every position, in any region
        total(10, 1, new SuperMilhar(), jogos("1234", "5678"), false, 1, R2_01A05, 1);
        somaDasDuasExtracoes(10, simples(new SuperMilhar(), jogos("1234", "5678"), false, 1, R2_01A05, 2));
        somaDasDuasExtracoes(10, simples(new SuperMilhar(), jogos("1234", "5678"), true, 10, R2_01A05, 2));
    }
}
