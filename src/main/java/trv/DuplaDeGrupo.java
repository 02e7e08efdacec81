/*
 * Implements a betting modality whose games are dash-separated numbers from 1 to 25. calcularTotal
 * prices a list of games for a region. filtrarApostas reuses that total and has getValorCalulado
 * divide it by the piece count from getQtdDuplas and by the placements. It then emits one
 * ApostaSimples per extraction, game, piece and placement. imprimir lays the games out for
 * printing, getValendo lists the modalities offered next to this one, and region 1 and the
 * "1a2-1a5" placement take their own pricing branches.
 */
package trv;

import java.util.ArrayList;
import java.util.Arrays;

public class DuplaDeGrupo extends Modalidade {

    @Override
    public ArrayList<Modalidade> getValendo() {
        // Builds a new list on each call with this modality first, then three others. All four are
        // active, share the same mask, have no auto-save and have null compatibility.
        ArrayList<Modalidade> mods = new ArrayList<>();
        mods.add(new DuplaDeGrupo(DUPLA_GRUPO, "Dupla de Grupo", true, "##-##-##-##-##", false, null));
        mods.add(new DuqueDeDezena(DUQUE_DEZENA, "Duque de Dezena", true, "##-##-##-##-##", false, null));
        mods.add(new PV(PASSE_VAI, "Passe Vai (PS)", true, "##-##-##-##-##", false, null));
        mods.add(new PVV(PASSE_VAI_VEM, "Passe Vai Vem (PC)", true, "##-##-##-##-##", false, null));
        return mods;
    }

    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade mod, ArrayList<String> apostas) {
        // Every bet is kept whatever modality is passed; the result is a new list, so the caller
        // can change it without touching the input.
        ArrayList<String> apostas_validas = new ArrayList<String>();
        apostas_validas.addAll(apostas);
        return apostas_validas;
    }

    /**
     * Each constructor sets the type tag, a multiplier of 1 and centered printing after the
     * superclass setup; calcularTotal and getValorCalulado divide by that multiplier.
     */
    public DuplaDeGrupo(int id, String nome, boolean status, String mascara, boolean auto_salvamento, ArrayList<Colocacao> compatibilidade) {
        super(id, nome, status, mascara, auto_salvamento, compatibilidade, true);
        setType("DuplaDeGrupo");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    public DuplaDeGrupo(int id, String nome, ArrayList<Colocacao> compatibilidade) {
        super(id, nome, compatibilidade, true);
        setType("DuplaDeGrupo");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    /**
     * All other fields are left to the superclass no-argument constructor.
     */
    public DuplaDeGrupo() {
        setType("DuplaDeGrupo");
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
                // and the per-bet value is the stake itself, 2.
                total = getQtdDuplas(jogos) * valor * colocacao.getCols().length * getMultiplicador();
                total_aposta = valor;
            } else {
                // Here the total stays valor; 12 over 3 pieces and 2 placements gives 2 per bet.
                total_aposta = valor / getQtdDuplas(jogos) / colocacao.getCols().length / getMultiplicador();
            }
        }

        return new double[]{total, total_aposta};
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
        // Example: "1-2-3-4" leaves 4 digits, an even count, and each piece is 1 to 25, so it
        // passes; "12-345" leaves 5 digits and fails here.
        String numero = jogo.replace("-", "");
        if (numero.length() < 4) {
            return false;
        }
        if (numero.length() % 2 != 0) {
            return false;
        }
        // Each dash piece must be a number from 1 to 25; a non-numeric or empty piece is refused.
        String[] dezenas = jogo.split("-");
        if (dezenas != null) {
            for (int a = 0; a < dezenas.length; a++) {
                if (!dezenas[a].matches("\\d+") || Integer.parseInt(dezenas[a]) > 25 || Integer.parseInt(dezenas[a]) == 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public String imprimir(ArrayList<String> jogos) {
        // Games are joined with two spaces each, and a single line break is then placed at index
        // 23.
        return getPrintJogo(formatar(jogos, 2), 23);
    }

    private String formatar(ArrayList<String> jogos, int espacamento) {
        // The spacing follows the last game too; an empty list yields an empty string.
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
            // The newline goes before the character at index linha, which is kept, and no later
            // breaks are added. With games like 12-34 each one takes 7 characters, so index 23 is
            // the dash of the fourth game.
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
        // The total at index 0 of calcularTotal is split again per piece and placement, so every
        // single bet gets the same value. Example: region 2, no division, 3 pieces, valor 2 and 2
        // placements give a total of 12, then 12/3/1/2 = 2.
        double valor_calculado = getValorCalulado(getQtdDuplas(apostas), calcularTotal(apostas, dividir, valor, colocacao, vendedor.getRegiao())[0], dividir, colocacao, vendedor.getRegiao());

        // Loop order fixes the output order: extraction outermost, then bet, piece and placement.
        // The list size is their product.
        for (int a = 0; a < extracoes.size(); a++) {
            for (int b = 0; b < apostas.size(); b++) {
                ArrayList<String> dezenas = Dupla.getJogosDesmenbrado(apostas.get(b));
                for (int d = 0; d < dezenas.size(); d++) {
                    for (int c = 0; c < colocacao.getCols().length; c++) {
                        ApostaSimples apostaSimples = new ApostaSimples();
                        apostaSimples.setColocacao(colocacao.getCols()[c]);
                        apostaSimples.setValor(valor_calculado);
                        // The parts are sorted, so the same numbers in any order give the same
                        // palpite.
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
     * Divides the given total by the piece count and the placement count. The multiplier is
     * applied except in region 1 without dividir, and "1a2-1a5" is not halved here as it is in
     * calcularTotal. Example: region 1, dividir false, total 20, 4 pieces and 1 placement give 5.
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
     * Sums the piece count that Dupla reports for each bet; the pricing divides by this sum, so
     * zero leads to infinity or NaN.
     */
    private int getQtdDuplas(ArrayList<String> ternos) {
        int qtd = 0;
        for (int a = 0; a < ternos.size(); a++) {
            qtd += Dupla.getJogosDesmenbradoQtd(ternos.get(a));
        }
        return qtd;
    }

    private static String ordenarJogo(String str, String delim) {
        // Sorting is by text, not by number: "25-03" becomes "03-25", but "3-12" becomes "12-3".
        // split treats the delimiter as a regular expression.
        String[] dig = str.split(delim);
        Arrays.sort(dig);
        return join(dig, delim);
    }

    /**
     * A separator goes only between parts; a null separator joins the parts directly, and an empty
     * array yields an empty string.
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
    public String gerarPalpite() {
        return null;
    }

    @Override
    public double calcularTotalParaFinalizar(ArrayList<String> jogos, boolean dividir) {
        return 0;
    }
}
