/*
 * Lists tickets as rows showing a status icon, the poule id, the date and time, and the total.
 * Each row hides its cancel and details buttons according to the seller's permissions and the
 * ticket's own flags. Details replaces the hosting activity's whole content with a built view:
 * extraction headers first, then, for each bet, its modality, its guesses, and a placement and
 * total row. Cancel passes the ticket to the activity. Both click paths cast the context to
 * Tickets, so the adapter only works inside that activity.
 */
package com.lk.trevo.http;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import trv.Bilhete;
import trv.Vendedor;

public class AdaptadorBilhete extends BaseAdapter{
	
	LayoutInflater inflate;
	Context contexto;
	Vendedor vendedor;
	private ArrayList<Bilhete> bilhetes;
	/**
	 * Picks which button the details view hides: 2 hides send, 1 hides print, and any other value
	 * hides neither.
	 */
	private int modo;
	private AlertDialog alerta;
	

	
	/**
	 * c must be a Tickets activity, because the cancel, details, back, send and print handlers all
	 * cast it. v supplies the permissions and the pricing used for totals.
	 */
	public AdaptadorBilhete(Context c,ArrayList<Bilhete> b,Vendedor v,int modo){
		
		contexto = c;
		bilhetes = b;
		vendedor =v;
		inflate = LayoutInflater.from(contexto);
		this.modo = modo;
		
		
	}

	@Override
	public int getCount() {
		
		return bilhetes.size();
		
	}

	@Override
	public Object getItem(int pos) {
		
		return bilhetes.get(pos);
		
	}

	@Override
	public long getItemId(int pos) {
		
		return pos;
		
	}

	/**
	 * Inflates a fresh row on every call and ignores convertView, so nothing from an earlier row
	 * carries over. The visibility checks below only ever hide buttons, so any one failing check
	 * keeps a button hidden.
	 */
	@Override
	public View getView(final int positon, View convertView, ViewGroup parent) {
		
		View v = inflate.inflate(R.layout.item_bilhete,null);
		
		final Bilhete b = bilhetes.get(positon);
		
		ImageView img_status = (ImageView)v.findViewById(R.id.bilhete_status);
		
		// This icon is always overwritten further down (ch2 or del2), so ch and del are never what
		// the row finally shows.
		if(b.isStatus())
		img_status.setImageResource(R.drawable.ch);
		
		else img_status.setImageResource(R.drawable.del);
		
		
		TextView txtId = (TextView) v.findViewById(R.id.id_bilhete);
		TextView txtData = (TextView) v.findViewById(R.id.data_hora);
		TextView txtTotal = (TextView) v.findViewById(R.id.total_bilhete);
		Button btnD = (Button) v.findViewById(R.id.btn_detalhes);
		Button btnC = (Button) v.findViewById(R.id.btn_cancel);
		
		// A seller whose getCancelamentos() is 0 never sees cancel, even on an active ticket.
		if(vendedor.getCancelamentos() == 0){
			
			btnC.setVisibility(View.GONE);
			
		}
		
		if(!vendedor.isReimprimir()){
			
			btnD.setVisibility(View.GONE);
			
		}
		
		if(!b.getC()){
			
			btnC.setVisibility(View.GONE);
			
		}
		
		// A ticket with status false gets del2 and loses both buttons, whatever the seller may do.
		if(b.isStatus()){
			
			img_status.setImageResource(R.drawable.ch2);
			
			
		}else{
			
			img_status.setImageResource(R.drawable.del2);
			btnD.setVisibility(View.GONE);
			btnC.setVisibility(View.GONE);
			
			
		}
		

		
		btnD.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Looks the ticket up again by position when clicked, instead of using the
				// captured b, so it shows whatever sits at that index at click time.
				mostrarDetalhes(bilhetes.get(positon));
				
			}
		});
		
		// The cancel click hands the captured ticket to the Tickets activity; any confirmation or
		// removal happens there.
		btnC.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				((Tickets)contexto).cancelar(b);
				
				
			}
		});
		
		
		Double total = b.getTotal();
		// String.format follows the device locale, so a total of 12.5 shows as "R$ 12.50" or "R$
		// 12,50".
		txtTotal.setText(String.format("R$ %.2f",total));
		
		String id = "#"+b.getPoule();
		txtId.setText( String.valueOf(id));
		
		// Date and time are joined with a single space, exactly as the ticket stores them.
		String data_hora = b.getData() +" "+b.getHora();
		txtData.setText(data_hora);
		
		return v;
		
	}

	/**
	 * Builds the detail screen and makes it the activity's content. The back button calls
	 * apresentaDatas. Send and print act first and then call apresentaDatas, so every exit goes
	 * through that method.
	 */
	@SuppressWarnings("deprecation")
	private void mostrarDetalhes(final Bilhete bilhete) {
		
		View v = inflate.inflate(R.layout.view_bilhete, null);
		
		final Tickets tickets = (Tickets)contexto;
		
		Button enviar = (Button) v.findViewById(R.id.wpp_confirma);
		Button imprimir = (Button) v.findViewById(R.id.print);
		LinearLayout add = (LinearLayout) v.findViewById(R.id.add_jogo);
		
		if(modo==2){
			
			enviar.setVisibility(View.GONE);
			
		}else if(modo==1){
			
			imprimir.setVisibility(View.GONE);
			
		}
		
		// When getR is false, both send and print are hidden no matter what modo allowed.
		if(bilhete.getR()){
			
			
		}else{
			
			imprimir.setVisibility(View.GONE);
			enviar.setVisibility(View.GONE);
			
		}
		
		Button voltar = (Button) v.findViewById(R.id.modalidade_btn_voltar);
		 TextView viewModali = (TextView) v.findViewById(R.id.view_modalidade); 
		 
		 voltar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				tickets.apresentaDatas();
				
			}
		});
		  
		Double tot = bilhete.getTotal();
		
		String result = String.format("%.2f", tot);
		
		TextView cabecalhoExtracao;
		LinearLayout.LayoutParams params;
		LinearLayout.LayoutParams layoutParams;
		TextView textView;
		
		params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
		
		
		 // Each header gets both params and then layoutParams; the later call wins, so headers end
		 // up full width with a 10-pixel top margin and no weight.
		 layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 10, 0, 0);
        
		
		// cabecalho de cada extracao do bilhete
		for(int i = 0;i<bilhete.getExtracoes().size();i++){
			
			cabecalhoExtracao = new TextView(contexto);
			cabecalhoExtracao.setLayoutParams(params);
			cabecalhoExtracao.setLayoutParams(layoutParams);
			cabecalhoExtracao.setGravity(Gravity.CENTER);
			cabecalhoExtracao.setTextColor(Color.WHITE);
			cabecalhoExtracao.setBackgroundColor(Color.parseColor("#006699"));
			cabecalhoExtracao.setTextSize(22);
			cabecalhoExtracao.setTypeface(null,Typeface.BOLD);
			
			
			// Header text is the extraction name and its turno, separated by a space.
			cabecalhoExtracao.setText(bilhete.getExtracoes().get(i).getNome()+" "+bilhete.getExtracoes().get(i).getTurno());
			
			add.addView(cabecalhoExtracao);
			
		}
				
		
		enviar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				tickets.compartilharBilhete(bilhete);
				tickets.apresentaDatas();
				
				
			}
		});
		
	imprimir.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
		    tickets.imprimirBlhete(bilhete);
		    tickets.apresentaDatas();
				
			}
		});
		
		// Fresh LayoutParams instances for the bet section. Within that section, every view given
		// params or layoutParams shares the same instance.
		params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
		
		
		 layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 10, 0, 0);
		
		// Each bet adds, in order: a black header with the modality name, one centered black line
		// per guess, then a green row with the placement on the left and the bet total on the
		// right.
		for(int i = 0;i<bilhete.getApostas().size();i++){
				
				textView = new TextView(contexto);
				textView.setLayoutParams(params);
				textView.setLayoutParams(layoutParams);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(Color.WHITE);
				textView.setBackgroundColor(Color.parseColor("#000000"));
				textView.setTextSize(20);
				textView.setTypeface(null,Typeface.BOLD);
				textView.setText(bilhete.getApostas().get(i).getModalidade().getNome());
	
				add.addView(textView);
				
				
				
				for(int j=0;j<bilhete.getApostas().get(i).getPalpites().size();j++){
					
					String palpite = bilhete.getApostas().get(i).getPalpites().get(j);
					
					 TextView txtPalpite = new TextView(contexto);
					 txtPalpite.setTextSize(20);
					 txtPalpite.setTextColor(Color.BLACK);
					 txtPalpite.setGravity(Gravity.CENTER);
					 txtPalpite.setTypeface(null,Typeface.BOLD);
					 
					 txtPalpite.setText(palpite);
					 
					 add.addView(txtPalpite);
				
					
				}
				
				String colocacao = bilhete.getApostas().get(i).getColocacao().getColocacao();
				
				// Both amounts are computed for this seller. The per-unit value only appears in
				// the text outside region 1.
				double totalUnitario = bilhete.getApostas().get(i).calcularTotalUNTAposta(vendedor);
				double totalAposta = bilhete.getApostas().get(i).calcularTotalAposta(vendedor);
				
				// Region 1 marks split bets only. Other regions also append the per-unit amount to
				// non-split bets, so placement X with totalUnitario 2.0 becomes "X  2.00".
				if(vendedor.getRegiao() == 1){
					
					if(bilhete.getApostas().get(i).isDividir()){
				 		
						colocacao = ">"+colocacao+"  DIV";
				 		
				 	}
				
				}else{ 
					
					if(bilhete.getApostas().get(i).isDividir()){

						colocacao = ">"+colocacao+"  DIV";
						
					 }else{
						 
						 colocacao = colocacao+"  "+String.format("%.2f", totalUnitario);
						 
					 }
					
				}
				
				
				TextView txtColocacao = new TextView(contexto);
				 txtColocacao.setTextSize(20);
				 txtColocacao.setTypeface(null,Typeface.NORMAL);
				 txtColocacao.setText(colocacao);
				 txtColocacao.setTextColor(Color.WHITE);
				 txtColocacao.setLayoutParams(params);
				 
				 
				 // The bet's total goes in the right half of the row.
				 String total = String.format("%.2f",totalAposta);
				 
				 TextView txtTotal = new TextView(contexto);
				 txtTotal.setTextSize(20);
				 txtTotal.setTypeface(null,Typeface.NORMAL);
				 txtTotal.setText(total);
				 txtTotal.setTextColor(Color.WHITE);
				 txtTotal.setLayoutParams(params);
				 txtTotal.setGravity(Gravity.RIGHT);
				 
				 // The children carry weight 2 each against a weight sum of 4, so placement and
				 // total each get half the row width.
				 LinearLayout ll = new LinearLayout(contexto);
				 ll.setWeightSum(4);
				 ll.setPadding(5, 5, 10, 5);
				 ll.setLayoutParams(params);
				 ll.setBackgroundColor(Color.parseColor("#009933"));
				 ll.setOrientation(LinearLayout.HORIZONTAL);
				 ll.addView(txtColocacao);
				 ll.addView(txtTotal);
				 
				 
				 add.addView(ll);
			
		}
		
		
		// Swaps the whole activity content for the detail view; the ticket list stays off screen
		// until one of the handlers calls apresentaDatas.
		tickets.setContentView(v);
		
	

	}



}
