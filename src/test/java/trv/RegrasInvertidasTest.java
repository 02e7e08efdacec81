/*
 * Exercises the inverted modalities through the ApoioRegras helpers. Each INVERTIDAS row gives a
 * modality, the number of arrangements "1234" expands to, and the first record expected. The tests
 * compare calcularTotal's {total, unit} pair with the records filtrarApostas builds for two draws,
 * whose stakes must add up to twice the total.
 */
package trv;

import static org.junit.Assert.assertEquals;
import static trv.ApoioRegras.R1_1_1A5;
import static trv.ApoioRegras.R1_1_1A7;
import static trv.ApoioRegras.R2_01A05;
import static trv.ApoioRegras.col;
import static trv.ApoioRegras.descrever;
import static trv.ApoioRegras.duasExtracoes;
import static trv.ApoioRegras.jogos;
import static trv.ApoioRegras.simples;
import static trv.ApoioRegras.somaDasDuasExtracoes;
import static trv.ApoioRegras.total;
import static trv.ApoioRegras.vendedor;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * calcularTotal and filtrarApostas of the inverted family (Milhar, Centena and MC Invertida): a
 * guess plays every arrangement of its digits. Robolectric only because CC.filtrarApostas logs
 * through android.util.Log.
 */
@RunWith(RobolectricTestRunner.class)
public class RegrasInvertidasTest {

    // "1234": 24 milhares (4!), 24 centenas (3 of the 4 digits in any order), MC both: 48
    private static final Object[][] INVERTIDAS = {
            {new MM(), 24, "1234@1:Milhar"},
            {new CC(), 24, "123@1:Centena"},
            {new MMCC(), 48, "1234@1:Milhar"},
    };

    @Test
    public void foraDaRegiao1CadaArranjoEhUmaAposta() {
        // Every row runs the same checks, and caso[1] is the arrangement count that the totals are
        // derived from.
        for (Object[] caso : INVERTIDAS) {
            Modalidade m = (Modalidade) caso[0];
            int arranjos = (Integer) caso[1];
            // Outside region 1 the total is arrangements × 5 positions × valor, so for MM it is 24
            // × 5 × 1 = 120 with 1 per record.
            total(arranjos * 5, 1, m, jogos("1234"), false, 1, R2_01A05, 2);
            List<ApostaSimples> a = simples(m, jogos("1234"), false, 1, R2_01A05, 2);
            // Each draw gets one record per arrangement per position, so MM yields 2 × 24 × 5 =
            // 240 records.
            assertEquals(2 * arranjos * 5, a.size());
            assertEquals(caso[2], descrever(a, 1).get(0));
            // The set counts the distinct guesses across all records, so it confirms that exactly
            // arranjos different arrangements appear.
            HashSet<String> distintos = new HashSet<>();
            for (ApostaSimples s : a) {
                distintos.add(s.getPalpite());
            }
            assertEquals(arranjos, distintos.size());
            somaDasDuasExtracoes(arranjos * 5, a);
            // split: 12 over all arrangements and positions
            total(12, 12.0 / arranjos / 5, m, jogos("1234"), true, 12, R2_01A05, 2);
            somaDasDuasExtracoes(12, simples(m, jogos("1234"), true, 12, R2_01A05, 2));
        }
        // a repeated digit gives fewer arrangements: 1123 has 12 milhares
        total(60, 1, new MM(), jogos("1123"), false, 1, R2_01A05, 2);
    }

    @Test
    public void regiao1CobraPorPalpiteEMetadeNaPrimeira() {
        for (Object[] caso : INVERTIDAS) {
            Modalidade m = (Modalidade) caso[0];
            int arranjos = (Integer) caso[1];
            // region 1 charges the guess (10), whatever it expands to; the records share those 10
            for (Colocacao c : new Colocacao[]{R1_1_1A5, col("1a5", "1", "2", "3", "4", "5"), R1_1_1A7}) {
                // In region 1 the total equals valor for each of the three placements, regardless
                // of how many arrangements the guess expands to.
                assertEquals(10, m.calcularTotal(jogos("1234"), false, 10, c, 1)[0], 1e-9);
                somaDasDuasExtracoes(10, simples(m, jogos("1234"), false, 10, c, 1));
                somaDasDuasExtracoes(10, simples(m, jogos("1234"), true, 10, c, 1));
            }
            List<ApostaSimples> a = simples(m, jogos("1234"), false, 10, R1_1_1A5, 1);
            // For MM this is 10 / 24 / 2 ≈ 0.2083 at the 1st position, and a.get(1) holds that
            // half shared by 5 positions, ≈ 0.0417.
            double primeira = 10.0 / arranjos / 2;
            assertEquals(primeira, a.get(0).getValor(), 1e-9);
            assertEquals(primeira / 5, a.get(1).getValor(), 1e-9);
        }
    }

    @Test
    public void filtrarApostas2CadaArranjoComSuaModalidade() {
        // Calls filtrarApostas2 directly for seller region 2 and merges the MM and MMCC records
        // into one list.
        List<ApostaSimples> a = new MM().filtrarApostas2(duasExtracoes(), new MM(), jogos("1234"), 12, false, R2_01A05, vendedor(2));
        a.addAll(new MMCC().filtrarApostas2(duasExtracoes(), new MMCC(), jogos("1234"), 12, false, R2_01A05, vendedor(2)));
        for (ApostaSimples s : a) {
            // The guess is the failure message, so a mismatch names the arrangement whose modality
            // name and type differ.
            assertEquals(s.getPalpite(), s.getModalidade().getNome(), s.getModalidade().getType());
        }
    }
}
