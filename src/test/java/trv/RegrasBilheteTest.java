package trv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static trv.ApoioRegras.R1_1_1A5;
import static trv.ApoioRegras.col;
import static trv.ApoioRegras.descrever;
import static trv.ApoioRegras.duasExtracoes;
import static trv.ApoioRegras.jogos;
import static trv.ApoioRegras.soma;
import static trv.ApoioRegras.valores;
import static trv.ApoioRegras.vendedor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The ticket Sale sends: getTotalBilhete (Σ bet totals × draws) and getAposta_simples (one record
 * per draw × guess × position, with its stake; together they are the ticket's total).
 */
public class RegrasBilheteTest {

    private static Aposta aposta(Modalidade m, ArrayList<String> palpites, Colocacao c, double valor, boolean dividir) {
        Aposta a = new Aposta();
        a.setModalidade(m);
        a.setPalpites(palpites);
        a.setColocacao(c);
        a.setValor(valor);
        a.setDividir(dividir);
        return a;
    }

    @Test
    public void totalEApostasSimplesComApostaDivididaEValendo() {
        Milhar milhar = new Milhar(1, "Milhar", true, "####", true, null);
        Modalidade centena = milhar.getValendo().get(1);
        Bilhete b = new Bilhete();
        b.setVendedor(vendedor(1));
        b.setExtracoes(duasExtracoes());
        b.setApostas(new ArrayList<>(Arrays.asList(
                // 2 a guess at 1a5: 4
                aposta(milhar, jogos("1234", "5678"), col("1a5", "1", "2", "3", "4", "5"), 2, false),
                // split: 6 for the guess, as Milhar and as Centena, half to the 1st position
                aposta(new MC(12, "Milhar e Centena", true, "####", true, null), jogos("1234"), R1_1_1A5, 6, true),
                // the extra Centena plays the last 3 digits: 1 a guess at 1a1
                aposta(centena, milhar.getPalpitesValendo(centena, jogos("1234", "5678")), col("1a1", "1"), 1, false))));
        assertEquals((4 + 6 + 2) * 2, b.getTotalBilhete(), 1e-9);

        List<ApostaSimples> s = b.getAposta_simples();
        assertEquals(2 * 2 * 5 + 2 * 6 * 2 + 2 * 2, s.size());
        assertEquals(b.getTotalBilhete(), soma(s), 1e-9);
        assertEquals("1234@1:Milhar", descrever(s, 1).get(0));
        assertEquals(0.4, s.get(0).getValor(), 1e-9);
        List<ApostaSimples> mc = s.subList(20, 44);
        assertEquals(Arrays.asList("1234@1:Milhar", "234@1:Centena", "1234@1:Milhar"), descrever(mc, 3));
        assertArrayEquals(new double[]{1.5, 1.5, 0.3, 0.3}, valores(mc, 4), 1e-9);
        List<ApostaSimples> extra = s.subList(44, 48);
        assertEquals(Arrays.asList("234@1:Centena", "678@1:Centena", "234@1:Centena", "678@1:Centena"), descrever(extra, 4));
        assertArrayEquals(new double[]{1, 1, 1, 1}, valores(extra, 4), 1e-9);
        assertEquals(1, extra.get(1).getExtracao().getId());
        assertEquals(2, extra.get(2).getExtracao().getId());
    }
}
