/*
 * Implements a betting modality for dash-separated games with an even digit count of at least
 * four, priced and split the same way as DuplaDeGrupo. calcularTotal prices the games for a
 * region. filtrarApostas reuses that total, has getValorCalulado divide it by the piece count and
 * the placements, and emits one ApostaSimples per extraction, game, piece and placement. Unlike
 * DuplaDeGrupo, validarJogo checks only digit counts. getPalpitesValendo drops bets with numbers
 * outside 1 to 25 when they go to the other three modalities, and gerarPalpite builds a random
 * two-pair game.
 */
package trv;

import java.util.ArrayList;
import java.util.Arrays;

public class DuqueDeDezena extends Modalidade {

    @Override
    public ArrayList<Modalidade> getValendo() {
        // Builds a new list on each call with this modality first; the other three are the ones
        // getPalpitesValendo filters for.
        ArrayList<Modalidade> mods = new ArrayList<>();
        mods.add(new DuqueDeDezena(DUQUE_DEZENA, "Duque de Dezena", true, "##-##-##-##-##", false, null));
        mods.add(new DuplaDeGrupo(DUPLA_GRUPO, "Dupla de Grupo", true, "##-##-##-##-##", false, null));
        mods.add(new PV(PASSE_VAI, "Passe Vai (PS)", true, "##-##-##-##-##", false, null));
        mods.add(new PVV(PASSE_VAI_VEM, "Passe Vai Vem (PC)", true, "##-##-##-##-##", false, null));
        return mods;
    }

    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade mod, ArrayList<String> apostas) {
        ArrayList<String> apostas_validas = new ArrayList<String>();
        // Names are compared ignoring case; any other modality, this one included, receives a copy
        // of every bet.
        if (mod.getNome().equalsIgnoreCase("Dupla de Grupo") ||
                mod.getNome().equalsIgnoreCase("Passe Vai (PS)") ||
                mod.getNome().equalsIgnoreCase("Passe Vai Vem (PC)")) {
            // Só valem palpites cujas dezenas sejam grupos (1 a 25)
            for (int a = 0; a < apostas.size(); a++) {
                String[] dezenas = apostas.get(a).split("-");
                int dezenas_validas = 0;
                for (int b = 0; b < dezenas.length; b++) {
                    // parseInt throws NumberFormatException on a piece that is not a number, such
                    // as an empty piece from a doubled dash. Example: "05-30" has one valid piece
                    // out of two and is dropped.
                    if (Integer.parseInt(dezenas[b]) > 25 || Integer.parseInt(dezenas[b]) == 0) {

                    } else {
                        dezenas_validas++;
                    }
                }
                // A bet is kept only when every one of its pieces counted as valid.
                if (dezenas_validas == dezenas.length) {
                    apostas_validas.add(apostas.get(a));
                }
            }
        } else {
            apostas_validas.addAll(apostas);
        }
        return apostas_validas;
    }

    /**
     * Each constructor sets the type tag, a multiplier of 1 and centered printing; the pricing
     * methods divide by that multiplier.
     */
    public DuqueDeDezena(int id, String nome, boolean status, String mascara, boolean auto_salvamento, ArrayList<Colocacao> compatibilidade) {
        super(id, nome, status, mascara, auto_salvamento, compatibilidade, true);
        setType("DuqueDeDezena");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    public DuqueDeDezena(int id, String nome, ArrayList<Colocacao> compatibilidade) {
        super(id, nome, compatibilidade, true);
        setType("DuqueDeDezena");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    public DuqueDeDezena() {
        setType("DuqueDeDezena");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    @Override
    public double[] calcularTotal(ArrayList<String> jogos, boolean dividir, double valor, Colocacao colocacao, int regiao) {
        double total = valor;
        double total_aposta = 0;

        if (regiao == 1) {
            if (colocacao.getColocacao().equalsIgnoreCase("1a2-1a5")) {
                if (dividir) {
                    // Only "1a2-1a5" is halved. Example: valor 10, 2 games, multiplier 1 and 2
                    // placements give 10/2/1/2/2 = 1.25 per bet.
                    total_aposta = (valor / jogos.size() / getMultiplicador()) / 2;
                    total_aposta = total_aposta / colocacao.getCols().length;
                } else {
                    // Example: valor 10 and 2 games give a total of 20, and 20/2 brings the
                    // per-bet value back to valor before the halving and the placement split.
                    total = valor * jogos.size();
                    total_aposta = (total / jogos.size() / getMultiplicador()) / 2;
                    total_aposta = total_aposta / colocacao.getCols().length;
                }
            } else {
                if (dividir) {
                    // Example: valor 12, 3 games, 2 placements and multiplier 1 give 2 per bet,
                    // while the total stays 12.
                    total_aposta = (valor / jogos.size() / colocacao.getCols().length) / getMultiplicador();
                } else {
                    total = valor * jogos.size();
                    total_aposta = (total / jogos.size() / colocacao.getCols().length) / getMultiplicador();
                }

            }
        } else {
            if (!dividir) {
                // Example: 3 pieces, valor 2, 2 placements and multiplier 1 give a total of 12,
                // and the per-bet value stays 2.
                total = getQtdDuplas(jogos) * valor * colocacao.getCols().length * getMultiplicador();
                total_aposta = valor;
            } else {
                total_aposta = valor / getQtdDuplas(jogos) / colocacao.getCols().length / getMultiplicador();
            }
        }

        return new double[]{total, total_aposta};
    }

    @Override
    public String gerarPalpite() {
        StringBuilder sb = new StringBuilder();
        // Each digit is drawn separately through numeroAleatorio, so a leading zero is kept, and
        // the two pairs are joined with a dash.
        String dez1 = String.valueOf(numeroAleatorio(0, 9)) + String.valueOf(numeroAleatorio(0, 9));
        String dez2 = String.valueOf(numeroAleatorio(0, 9)) + String.valueOf(numeroAleatorio(0, 9));
        sb.append(dez1).append("-").append(dez2);
        return sb.toString();
    }

    @Override
    public boolean verificaCotada(String aposta) {
        // Only the exact text "021" returns true.
        if (aposta.equalsIgnoreCase("021")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean validarJogo(String jogo) {
        // Only the digit count is checked: after removing dashes, fewer than four digits or an odd
        // count is refused. "12-34" and "1234" pass, and "12-345" fails. Values above 25 and
        // non-digit characters are not checked here.
        String numero = jogo.replace("-", "");
        if (numero.length() < 4) {
            return false;
        }
        if (numero.length() % 2 != 0) {
            return false;
        }
        return true;
    }

    @Override
    public String imprimir(ArrayList<String> jogos) {
        // Games are separated by two spaces, then getPrintJogo inserts one line break at index 23.
        return getPrintJogo(formatar(jogos, 2), 23);
    }

    /**
     * The spacing is added after every game, the last one included; an empty list yields an empty
     * string.
     */
    private String formatar(ArrayList<String> jogos, int espacamento) {
        StringBuilder s = new StringBuilder();
        for (int a = 0; a < jogos.size(); a++) {
            s.append(jogos.get(a));
            for (int b = 0; b < espacamento; b++) {
                s.append(" ");
            }
        }
        return s.toString();
    }

    private String getPrintJogo(String j, int linha) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < j.length(); i++) {
            // The newline goes before the character at index linha, which is kept, and only one
            // break is ever added.
            if (i == linha) {
                sb.append('\n').append(j.charAt(i));
            } else {
                sb.append(j.charAt(i));
            }
        }
        return sb.toString();
    }

    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracoes, Modalidade mod, ArrayList<String> apostas, double valor, boolean dividir, Colocacao colocacao, Vendedor vendedor) {

        ArrayList<ApostaSimples> apostasSimples = new ArrayList<>();
        // The total at index 0 of calcularTotal is split again per piece and placement, so each
        // single bet carries the same value. Example: region 2, no division, 3 pieces, valor 2 and
        // 2 placements give a total of 12 and 12/3/1/2 = 2.
        double valor_calculado = getValorCalulado(getQtdDuplas(apostas), calcularTotal(apostas, dividir, valor, colocacao, vendedor.getRegiao())[0], dividir, colocacao, vendedor.getRegiao());

        // Output order is extraction, then bet, piece and placement. The list size is their
        // product, and an empty extraction list gives an empty result.
        for (int a = 0; a < extracoes.size(); a++) {
            for (int b = 0; b < apostas.size(); b++) {
                ArrayList<String> dezenas = Dupla.getJogosDesmenbrado(apostas.get(b));
                for (int d = 0; d < dezenas.size(); d++) {
                    for (int c = 0; c < colocacao.getCols().length; c++) {
                        ApostaSimples apostaSimples = new ApostaSimples();
                        apostaSimples.setColocacao(colocacao.getCols()[c]);
                        apostaSimples.setValor(valor_calculado);
                        // Sorting the parts makes a piece and its reverse give the same palpite.
                        apostaSimples.setPalpite(ordenarJogo(dezenas.get(d), "-"));
                        apostaSimples.setModalidade(mod);
                        apostaSimples.setExtracao(extracoes.get(a));
                        apostasSimples.add(apostaSimples);
                    }
                }
            }
        }
        return apostasSimples;
    }

    /**
     * The multiplier is applied in every branch except region 1 without dividir, and "1a2-1a5" is
     * not halved here as it is in calcularTotal. Example: region 1, dividir true, total 10, 5
     * pieces, 2 placements and multiplier 1 give 1.
     */
    private double getValorCalulado(int qtdDuplas, double valor, boolean dividir, Colocacao colocacao, int regiao) {
        double total_aposta = 0;
        if (regiao == 1) {
            if (dividir) {
                if (colocacao.getColocacao().equalsIgnoreCase("1a2-1a5")) {
                    total_aposta = (valor / qtdDuplas) / getMultiplicador();
                    total_aposta = total_aposta / colocacao.getCols().length;
                } else {
                    total_aposta = (valor / qtdDuplas) / getMultiplicador() / colocacao.getCols().length;
                }
            } else {
                if (colocacao.getColocacao().equalsIgnoreCase("1a2-1a5")) {
                    total_aposta = valor / qtdDuplas;
                    total_aposta = total_aposta / colocacao.getCols().length;
                } else {
                    total_aposta = valor / qtdDuplas / colocacao.getCols().length;
                }

            }
        } else {
            if (dividir) {
                total_aposta = (valor / qtdDuplas) / getMultiplicador() / colocacao.getCols().length;
            } else {
                total_aposta = (valor / qtdDuplas) / getMultiplicador() / colocacao.getCols().length;
            }
        }
        return total_aposta;
    }

    /**
     * Total piece count across all bets as Dupla reports it; zero sends the divisions above to
     * infinity or NaN.
     */
    private int getQtdDuplas(ArrayList<String> ternos) {
        int qtd = 0;
        for (int a = 0; a < ternos.size(); a++) {
            qtd += Dupla.getJogosDesmenbradoQtd(ternos.get(a));
        }
        return qtd;
    }

    private static String ordenarJogo(String str, String delim) {
        // Sorting is by text: "25-03" becomes "03-25", while "3-12" becomes "12-3".
        String[] dig = str.split(delim);
        Arrays.sort(dig);
        return join(dig, delim);
    }

    /**
     * A separator goes only between parts; with a null separator the parts are joined directly.
     */
    public static String join(String[] parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            sb.append(parts[i]);
            if ((separator != null) && (i < parts.length - 1)) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    @Override
    public double calcularTotalParaFinalizar(ArrayList<String> jogos, boolean dividir) {
        return 0;
    }
}
