/*
 * Plain data holder for 26 lists of CityIdName, one private field per capital letter A to Z. Each
 * field has its own getter and setter and shares no state with the others. Setting one letter's
 * list never touches another. Every field starts as null, and stays null until its setter runs, so
 * a reader must check each letter for null before iterating. No method builds, sorts or merges the
 * lists; the code only stores them and hands them back.
 */
package ixravia.cn.vcfilm.base.bean;

import java.util.ArrayList;

public class Citys {

	/**
	 * Each of the 26 fields is null until set. The field names are single capital letters, so a
	 * setter parameter with the same name hides its field.
	 */
	private ArrayList<CityIdName> A;
	private ArrayList<CityIdName> B;
	private ArrayList<CityIdName> C;
	private ArrayList<CityIdName> D;
	private ArrayList<CityIdName> E;
	private ArrayList<CityIdName> F;
	private ArrayList<CityIdName> G;
	private ArrayList<CityIdName> H;
	private ArrayList<CityIdName> I;
	private ArrayList<CityIdName> J;
	private ArrayList<CityIdName> K;
	private ArrayList<CityIdName> L;
	private ArrayList<CityIdName> M;
	private ArrayList<CityIdName> N;
	private ArrayList<CityIdName> O;
	private ArrayList<CityIdName> P;
	private ArrayList<CityIdName> Q;
	private ArrayList<CityIdName> R;
	private ArrayList<CityIdName> S;
	private ArrayList<CityIdName> T;
	private ArrayList<CityIdName> U;
	private ArrayList<CityIdName> V;
	private ArrayList<CityIdName> W;
	private ArrayList<CityIdName> X;
	private ArrayList<CityIdName> Y;
	private ArrayList<CityIdName> Z;

	/**
	 * Returns the stored list reference itself, not a copy, so adding to or removing from the
	 * returned list changes this object's contents. The same holds for every other letter's
	 * getter.
	 */
	public ArrayList<CityIdName> getA() {
		return A;
	}

	/**
	 * The parameter has the same name as the field, so the assignment needs the this. prefix.
	 * Without it the line would assign the parameter to itself and the field would stay null. The
	 * same holds for every setter in this class. The list is stored by reference, so later changes
	 * by the caller show up here.
	 */
	public void setA(ArrayList<CityIdName> A) {
		this.A = A;
	}

	public ArrayList<CityIdName> getB() {
		return B;
	}

	public void setB(ArrayList<CityIdName> B) {
		this.B = B;
	}

	public ArrayList<CityIdName> getC() {
		return C;
	}

	public void setC(ArrayList<CityIdName> C) {
		this.C = C;
	}

	public ArrayList<CityIdName> getD() {
		return D;
	}

	public void setD(ArrayList<CityIdName> D) {
		this.D = D;
	}

	public ArrayList<CityIdName> getE() {
		return E;
	}

	public void setE(ArrayList<CityIdName> E) {
		this.E = E;
	}

	public ArrayList<CityIdName> getF() {
		return F;
	}

	public void setF(ArrayList<CityIdName> F) {
		this.F = F;
	}

	public ArrayList<CityIdName> getG() {
		return G;
	}

	public void setG(ArrayList<CityIdName> G) {
		this.G = G;
	}

	public ArrayList<CityIdName> getH() {
		return H;
	}

	public void setH(ArrayList<CityIdName> H) {
		this.H = H;
	}

	public ArrayList<CityIdName> getI() {
		return I;
	}

	public void setI(ArrayList<CityIdName> I) {
		this.I = I;
	}

	public ArrayList<CityIdName> getJ() {
		return J;
	}

	public void setJ(ArrayList<CityIdName> J) {
		this.J = J;
	}

	public ArrayList<CityIdName> getK() {
		return K;
	}

	public void setK(ArrayList<CityIdName> K) {
		this.K = K;
	}

	public ArrayList<CityIdName> getL() {
		return L;
	}

	public void setL(ArrayList<CityIdName> L) {
		this.L = L;
	}

	public ArrayList<CityIdName> getM() {
		return M;
	}

	public void setM(ArrayList<CityIdName> M) {
		this.M = M;
	}

	public ArrayList<CityIdName> getN() {
		return N;
	}

	public void setN(ArrayList<CityIdName> N) {
		this.N = N;
	}

	public ArrayList<CityIdName> getO() {
		return O;
	}

	public void setO(ArrayList<CityIdName> O) {
		this.O = O;
	}

	public ArrayList<CityIdName> getP() {
		return P;
	}

	public void setP(ArrayList<CityIdName> P) {
		this.P = P;
	}

	public ArrayList<CityIdName> getQ() {
		return Q;
	}

	public void setQ(ArrayList<CityIdName> Q) {
		this.Q = Q;
	}

	public ArrayList<CityIdName> getR() {
		return R;
	}

	public void setR(ArrayList<CityIdName> R) {
		this.R = R;
	}

	public ArrayList<CityIdName> getS() {
		return S;
	}

	public void setS(ArrayList<CityIdName> S) {
		this.S = S;
	}

	public ArrayList<CityIdName> getT() {
		return T;
	}

	public void setT(ArrayList<CityIdName> T) {
		this.T = T;
	}

	public ArrayList<CityIdName> getU() {
		return U;
	}

	public void setU(ArrayList<CityIdName> U) {
		this.U = U;
	}

	public ArrayList<CityIdName> getV() {
		return V;
	}

	public void setV(ArrayList<CityIdName> V) {
		this.V = V;
	}

	public ArrayList<CityIdName> getW() {
		return W;
	}

	public void setW(ArrayList<CityIdName> W) {
		this.W = W;
	}

	public ArrayList<CityIdName> getX() {
		return X;
	}

	public void setX(ArrayList<CityIdName> X) {
		this.X = X;
	}

	public ArrayList<CityIdName> getY() {
		return Y;
	}

	public void setY(ArrayList<CityIdName> Y) {
		this.Y = Y;
	}

	/**
	 * Z is the last of the 26 fields. A null here means no list was ever set for it, which is not
	 * the same as an empty list.
	 */
	public ArrayList<CityIdName> getZ() {
		return Z;
	}

	/**
	 * Stores the reference as given; passing null clears the field back to its default.
	 */
	public void setZ(ArrayList<CityIdName> Z) {
		this.Z = Z;
	}

}
