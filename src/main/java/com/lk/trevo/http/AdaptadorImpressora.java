/*
 * Lists Bluetooth devices, one row per list element, each showing the same icon beside the
 * device's name.
 */
package com.lk.trevo.http;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AdaptadorImpressora extends BaseAdapter {

	private ArrayList<BluetoothDevice> dispositivos;
	LayoutInflater inflate;
	Context contexto;

	public AdaptadorImpressora(Context c, ArrayList<BluetoothDevice> dispositivos) {

		contexto = c;
		this.dispositivos = dispositivos;
		inflate = LayoutInflater.from(c);

	}

	@Override
	public int getCount() {
		return dispositivos.size();
	}

	@Override
	public Object getItem(int pos) {
		return dispositivos.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is ignored, so no state carries over
		// between rows.
		View v = inflate.inflate(R.layout.item_impressora, null);

		ImageView img = (ImageView) v.findViewById(R.id.img_print);
		TextView nome = (TextView) v.findViewById(R.id.nome_print);

		// Only the device name is read. getItem returns the device itself and the row id is just
		// the position.
		final BluetoothDevice dispositivo = dispositivos.get(position);
		img.setBackgroundResource(R.drawable.blu);
		nome.setText(dispositivo.getName());

		return v;
	}

}
