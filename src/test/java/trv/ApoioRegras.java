package trv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the rule tests share: guesses, placements as the stand-in serves them, a seller, two draws. */
final class ApoioRegras {

    /** Region 2, "01/05": positions 1 to 5. */
    static final Colocacao R2_01A05 = col("01/05", "1", "2", "3", "4", "5");
    /** Region 1, "1-1a5": the 1st position, then 1 to 5 sharing the other half. */
    static final Colocacao R1_1_1A5 = col("1-1a5", "1", "1", "2", "3", "4", "5");
    /** Region 1, "1-1a7": as "1-1a5", over 8 positions. */
    static final Colocacao R1_1_1A7 = col("1-1a7", "1", "1", "2", "3", "4", "5", "6", "7");
    /** Combined modalities (pairs, threes, crossed): one position "1a5". */
    static final Colocacao COMBINADA = col("1a5", "1a5");

    private ApoioRegras() {
    }

    static ArrayList<String> jogos(String... j) {
        return new ArrayList<>(Arrays.asList(j));
    }

    static Colocacao col(String nome, String... cols) {
        return new Colocacao(1, nome, 1, cols);
    }

    static Vendedor vendedor(int regiao) {
        return new Gson().fromJson("{\"id\":1,\"regiao\":" + regiao + "}", Vendedor.class);
    }

    static ArrayList<Extracao> duasExtracoes() {
        return new ArrayList<>(Arrays.asList(new Gson().fromJson("[{\"id\":1},{\"id\":2}]", Extracao[].class)));
    }

    /** "01-02-…" with n distinct numbers. */
    static String numeros(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            s.append(i > 1 ? "-" : "").append(String.format("%02d", i));
        }
        return s.toString();
    }

    static void total(double total, double unitario, Modalidade m, ArrayList<String> jogos, boolean dividir, double valor, Colocacao c, int regiao) {
        assertArrayEquals(m.getType(), new double[]{total, unitario}, m.calcularTotal(jogos, dividir, valor, c, regiao), 1e-9);
    }

    static List<ApostaSimples> simples(Modalidade m, ArrayList<String> jogos, boolean dividir, double valor, Colocacao c, int regiao) {
        return m.filtrarApostas(duasExtracoes(), m, jogos, valor, dividir, c, vendedor(regiao));
    }

    static double soma(List<ApostaSimples> apostas) {
        double s = 0;
        for (ApostaSimples a : apostas) {
            s += a.getValor();
        }
        return s;
    }

    static double[] valores(List<ApostaSimples> apostas, int n) {
        double[] v = new double[n];
        for (int i = 0; i < n; i++) {
            v[i] = apostas.get(i).getValor();
        }
        return v;
    }

    static List<String> palpites(List<ApostaSimples> apostas, int n) {
        List<String> p = new ArrayList<>();
        for (ApostaSimples a : apostas.subList(0, n)) {
            p.add(a.getPalpite());
        }
        return p;
    }

    /** "palpite@colocacao:modalidade" of the first n records. */
    static List<String> descrever(List<ApostaSimples> apostas, int n) {
        List<String> d = new ArrayList<>();
        for (ApostaSimples a : apostas.subList(0, n)) {
            d.add(a.getPalpite() + "@" + a.getColocacao() + ":" + a.getModalidade().getNome());
        }
        return d;
    }

    /** Σ of the records of both draws is twice the bet's total: each draw carries the whole bet. */
    static void somaDasDuasExtracoes(double total, List<ApostaSimples> apostas) {
        assertEquals(2 * total, soma(apostas), 1e-9);
        assertEquals(1, apostas.get(0).getExtracao().getId());
        assertEquals(2, apostas.get(apostas.size() - 1).getExtracao().getId());
    }
}
