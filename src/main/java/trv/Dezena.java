package trv;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

/**
 * Plain dezena: a palpite is the last two digits of a prize number. There is one ApostaSimples
 * per palpite, colocação and extração, carrying the palpite as given and the modalidade argument.
 * Multiplicador is 1. Centena is the three-digit counterpart.
 */
public class Dezena extends Modalidade implements Serializable {

    // Only the dezena itself can be played again as "valendo"
    @Override
    public ArrayList<Modalidade> getValendo() {
        ArrayList<Modalidade> modalidades = new ArrayList<>();
        modalidades.add(new Dezena(DEZENA, "Dezena", true, "##", true, null));
        return modalidades;
    }

    // Palpites are already dezenas, so they pass unchanged, in a new list
    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade valendo, ArrayList<String> palpites) {
        return new ArrayList<>(palpites);
    }

    public Dezena(int id, String nome, boolean status, String mask, boolean auto_salvamento, ArrayList<Colocacao> colocacoes) {
        super(id, nome, status, mask, auto_salvamento, colocacoes, false);
        this.setType("Dezena");
        this.setMultiplicador(1);
        this.setImprimir_centro(false);
    }

    public Dezena(int id, String nome, ArrayList<Colocacao> colocacoes) {
        super(id, nome, colocacoes, false);
        this.setType("Dezena");
        this.setMultiplicador(1);
        this.setImprimir_centro(false);
    }

    public Dezena() {
        this.setType("Dezena");
        this.setMultiplicador(1);
        this.setImprimir_centro(false);
    }

    /**
     * Returns {total of the game, value per colocação}, with Centena's rules. Region 1 labels
     * "1-1a5" … "1-2a7" put half of each palpite's stake on the first colocação and share the
     * other half among the rest. Otherwise, split (isDefault): value is the whole amount; not
     * split: value is the stake per palpite (region 1) or per single bet (other regions).
     */
    @Override
    public double[] calcularTotal(ArrayList<String> jogos, boolean isDefault, double value, Colocacao colocacao, int regiao) {
        double unitario;
        int cols = colocacao.getCols().length;
        if (regiao == 1) {
            if (!isDefault) {
                value = (double) jogos.size() * value;
            }
            if (isPrimeiraDobrada(colocacao)) {
                // With value 20, 2 jogos and 5 cols: 5 on the first colocação, 1.25 on each other.
                double principal = value / (double) jogos.size() / (double) getMultiplicador() / 2.0;
                unitario = principal / (double) (cols - 1);
            } else {
                // With value 20, 2 jogos and 5 cols: 2 per colocação.
                unitario = value / (double) jogos.size() / (double) cols / (double) getMultiplicador();
            }
        } else if (!isDefault) {
            // With value 1, 2 jogos and 5 cols: total 10, 1 per bet.
            unitario = value;
            value = (double) jogos.size() * value * (double) cols * (double) getMultiplicador();
        } else {
            unitario = value / (double) jogos.size() / (double) cols / (double) getMultiplicador();
        }
        return new double[]{value, unitario};
    }

    // Region 1 labels whose first colocação takes half of the stake
    private boolean isPrimeiraDobrada(Colocacao colocacao) {
        String c = colocacao.getColocacao();
        return c.equalsIgnoreCase("1-1a5") || c.equalsIgnoreCase("1-2a5")
                || c.equalsIgnoreCase("1-1a6") || c.equalsIgnoreCase("1-2a6")
                || c.equalsIgnoreCase("1-1a7") || c.equalsIgnoreCase("1-2a7");
    }

    // Gera o palpite do jogo aleatoriamente: two digits, 00 to 99
    @Override
    public String gerarPalpite() {
        Random rand = new Random();
        return "" + rand.nextInt(10) + rand.nextInt(10);
    }

    // Cotadas come from the server's list (getCotadas), which Sale checks itself
    @Override
    public boolean verificaCotada(String jogo) {
        return false;
    }

    // Valida o número do palpite: at least two characters, as Centena checks three
    @Override
    public boolean validarJogo(String jogo) {
        return jogo.length() >= 2;
    }

    /**
     * Games separated by two spaces, with a line break before every 30th character, as Centena
     * prints.
     */
    @Override
    public String imprimir(ArrayList<String> jogos) {
        StringBuilder jogosLinha = new StringBuilder();
        for (String jogo : jogos) {
            jogosLinha.append(jogo).append("  ");
        }
        StringBuilder print = new StringBuilder();
        for (int i = 0; i < jogosLinha.length(); i++) {
            if (i > 0 && i % 30 == 0) {
                print.append('\n');
            }
            print.append(jogosLinha.charAt(i));
        }
        return print.toString();
    }

    /**
     * One ApostaSimples per extração, palpite and colocação. On the region 1 labels of
     * isPrimeiraDobrada the first colocação carries half of the palpite's stake and the others
     * share the rest; every other case carries calcularTotal's value per colocação.
     */
    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracaos, Modalidade modalidade, ArrayList<String> jogos, double value, boolean isDefault, Colocacao colocacao, Vendedor vendedor) {
        double[] controle = calcularTotal(jogos, isDefault, value, colocacao, vendedor.getRegiao());
        int cols = colocacao.getCols().length;
        double[] valores = new double[cols];
        for (int j = 0; j < cols; j++) {
            valores[j] = controle[1];
        }
        if (vendedor.getRegiao() == 1 && isPrimeiraDobrada(colocacao)) {
            // calcularTotal returned the value of each other colocação; the first gets them all.
            valores[0] = controle[1] * (double) (cols - 1);
        }

        ArrayList<ApostaSimples> apostas = new ArrayList<>();
        for (int k = 0; k < extracaos.size(); k++) {
            for (int i = 0; i < jogos.size(); i++) {
                for (int j = 0; j < cols; j++) {
                    ApostaSimples aposta = new ApostaSimples();
                    aposta.setColocacao(colocacao.getCols()[j]);
                    aposta.setValor(valores[j]);
                    aposta.setPalpite(jogos.get(i));
                    aposta.setModalidade(modalidade);
                    aposta.setExtracao(extracaos.get(k));
                    apostas.add(aposta);
                }
            }
        }
        return apostas;
    }

    @Override
    public double calcularTotalParaFinalizar(ArrayList<String> jogos, boolean isDefault) {
        return 0.00;
    }

}
