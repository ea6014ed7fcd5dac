/*
 * Shows the latest date, otc and jodi values stored under the Firebase Realtime Database node
 * kalyan/kalyan in three text views. onCreate sets up the toolbar, binds the views and then
 * registers a value listener. The listener's callback rewrites all three texts on the first load
 * and again each time that node changes. The reference and listener are kept in fields so
 * onDestroy can detach the same listener from the same reference.
 */
package com.zenvilia.matkaotcfreesatta;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Kalyan extends AppCompatActivity {
    private Toolbar toolbar;
    TextView dateView, otcView, jodiView;
    DatabaseReference reference;
    /**
     * Holds the instance returned by addValueEventListener, which is the listener passed in, so
     * removeEventListener later matches it.
     */
    ValueEventListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kalyan);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("KALYAN");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dateView = findViewById(R.id.a);
        otcView = findViewById(R.id.b);
        jodiView = findViewById(R.id.c);

        reference = FirebaseDatabase.getInstance().getReference().child("kalyan").child("kalyan");
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // All three children must be present: getValue() on an absent child yields null,
                // and toString() would then throw inside the callback.
                String date = snapshot.child("date").getValue().toString();
                String otc = snapshot.child("otc").getValue().toString();
                String jodi = snapshot.child("jodi").getValue().toString();

                dateView.setText(date);
                otcView.setText(otc);
                jodiView.setText(jodi);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops database callbacks from writing into the views of an activity that
        // has been destroyed.
        reference.removeEventListener(listener);
    }
}
