/*
 * Modal end-of-game dialog that names the side with more healthy men and offers a New Game button.
 * Its constructor returns only after the window is disposed. isRestart then tells the caller
 * whether New Game was pressed.
 */
package com.components;

import com.ZBuffer;
import com.main.MainFrame;
import com.brararix.Army;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class GameOver extends JDialog implements ActionListener {

	private JButton jbWinner;
	public JButton jbNewGame;
	private String flag = Army.UNION;
	String HEADER = "<html><body>";
	String FOOTER = "</body></html>";
	boolean restart = false;
	
	public GameOver(MainFrame frame, Army[] armies) {
		super(frame);
		setLayout(null);
		setModal(true);
		setLocation(200,200);
		setSize(360, 200);
		setTitle("Game over");
		int r = 10;
		String uColor = ZBuffer.fromColorToHex(Army.UNION_COLOR);
		String cColor = ZBuffer.fromColorToHex(Army.CONFEDERACY_COLOR);

		// find winner
		Army winArmy = null;
		// Only the first two armies are compared, so the array must hold at least two. With 120
		// against 80, armies[0] wins; equal totals leave winArmy null.
		if(armies[0].getTotalHealthyMen() > armies[1].getTotalHealthyMen()){
			winArmy = armies[0];
		} else if(armies[1].getTotalHealthyMen() > armies[0].getTotalHealthyMen()){
			winArmy = armies[1];
		} 
		
		// On a tie, neither the winner button nor the "Wins!" label is shown. The New Game button
		// then stays at y = 10 instead of moving down to 110.
		if(winArmy != null){
			if(winArmy.getFlag().equals(Army.UNION) ){
				jbWinner = new JButton(HEADER + "<FONT color=\"#"+uColor+"\" >"+Army.UNION_TITLE+"</font>"+ FOOTER);
				jbWinner.setBounds(10, r, 150, 90);
				try {
					jbWinner.setIcon(new ImageIcon("lib/units/union_flag.jpg"));
				} catch (Exception e) {
					// do nothing
				}
				add(jbWinner);
			} else if(winArmy.getFlag().equals(Army.CONFEDERACY) ){
				jbWinner = new JButton(HEADER + "<FONT color=\"#"+cColor+"\" >"+Army.CONFEDERACY_TITLE+"</font>"+ FOOTER);
				jbWinner.setBounds(10, r, 150, 90);
				try {
					jbWinner.setIcon(new ImageIcon("lib/units/confederacy_flag.jpg"));
				} catch (Exception e) {
					// do nothing
				}
				add(jbWinner);
			}
			JLabel label = new JLabel("Wins!");
			label.setBounds(170, r, 100, 20);
			add(label);

			// Moves the New Game button below the 90-pixel-high winner button.
			r += 100;
		} 
		
		jbNewGame = new JButton("New Game");
		jbNewGame.setBounds(10, r, 150, 20);
		add(jbNewGame);
		jbNewGame.addActionListener(this);
		
		setVisible(true);
	}


	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}


	/**
	 * Only the New Game button sets restart; closing the window any other way leaves it false.
	 */
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if(obj == jbNewGame){
			restart = true;
			this.dispose();
		}
	}

	public boolean isRestart() {
		return restart;
	}

	public void setRestart(boolean restart) {
		this.restart = restart;
	}
	
}
